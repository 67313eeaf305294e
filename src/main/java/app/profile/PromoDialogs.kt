/*
 * Builds ready-to-show AlertDialogs for a fragment: a confirm prompt, a help panel that renders
 * HTML from resources, and two single-field code prompts that differ only in title and hint. The
 * code prompts go through buildCodeDialog, which takes its views from createInputView and creates
 * the dialog with placeholder buttons. setupOnShow then replaces their click handling once the
 * dialog is shown. On submit, validateAndSubmit trims the text and keeps the dialog open with an
 * error if nothing is left; otherwise it clears the field, calls the caller's listener and
 * dismisses. Every builder reads the fragment's context through requireContext, so the fragment
 * must be attached.
 */
package app.profile

import ru.galretro.pdd.R

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import app.ui.binding.WebViewBinding2
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder

object PromoDialogs {

    fun createConfirmDialog(
        fragment: Fragment,
        listener: () -> Unit,
    ): AlertDialog {
        val builder = DialogBuilder(
            fragment.requireContext(),
            R.style.ConfirmDialogTheme,
        )
        builder.setMessage(fragment.getString(R.string.confirmMessage))
        // The negative button only dismisses; the positive handler runs the listener, and the
        // dialog then closes through the default button behaviour.
        builder.setNegativeButton(fragment.getString(R.string.cancelButton)) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        builder.setPositiveButton(fragment.getString(R.string.confirmButton)) { dialogInterface, _ ->
            listener.invoke()
        }
        return builder.create()
    }

    fun createHelpDialog(
        fragment: Fragment,
        inflater: LayoutInflater,
    ): AlertDialog {
        val builder = AlertDialog.Builder(
            fragment.requireContext(),
            R.style.AlertDialogView,
        )
        builder.setView(inflateHelpView(inflater, fragment))
        // Uses cancel rather than dismiss, so a cancel listener set on the returned dialog would
        // also fire.
        builder.setPositiveButton(R.string.closeButton) { dialogInterface, _ ->
            dialogInterface.cancel()
        }
        return builder.create()
    }

    fun createActivationDialog(
        fragment: Fragment,
        listener: (String) -> Unit,
    ): AlertDialog = buildCodeDialog(
        fragment,
        "Активация промокода",
        "Промокод",
        listener,
    )

    fun createCodeDialog(
        fragment: Fragment,
        listener: (String) -> Unit,
    ): AlertDialog = buildCodeDialog(
        fragment,
        "Указать автошколу",
        "Код автошколы",
        listener,
    )

    private fun buildCodeDialog(
        fragment: Fragment,
        s: String,
        value: String,
        listener: (String) -> Unit,
    ): AlertDialog {
        val context = fragment.requireContext()
        // The frame becomes the dialog content, the TextInputLayout shows validation errors, and
        // the edit text holds the input.
        val (layout, layout1, text) = createInputView(context, value)

        val builder = DialogBuilder(context, R.style.AlertDialogView).apply {
            setTitle(s)
            setView(layout)
            // Null listeners here only create the buttons; getButton returns them once the dialog
            // is shown, and setupOnShow then attaches the real handlers.
            setNegativeButton(fragment.getString(R.string.cancelButton), null)
            setPositiveButton(fragment.getString(R.string.submitButton), null)
        }

        val dialog = builder.create()
        setupOnShow(dialog, layout1, text, listener)
        return dialog
    }

    private fun createInputView(
        context: Context,
        hintId: String,
    ): Triple<FrameLayout, TextInputLayout, TextInputEditText> {
        // Only the input views use the themed context; the outer frame uses the caller's context
        // directly.
        val themed = ContextThemeWrapper(context, R.style.MyTheme)

        val layout = FrameLayout(context).apply {
            // 24 dp converted to pixels; for example, density 2.0 gives 48 px on the left, top and
            // right, with no bottom padding.
            val padding = (context.resources.displayMetrics.density * 24).toInt()
            setPadding(padding, padding, padding, 0)
        }

        val layout1 = TextInputLayout(themed).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            hint = hintId
        }

        val text = TextInputEditText(themed).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            // Sets the field width to 10 ems of its text size.
            setEms(10)
        }

        layout1.addView(text)
        layout.addView(layout1)
        return Triple(layout, layout1, text)
    }

    // Buttons are wired after showing so that an empty input keeps the dialog open.
    private fun setupOnShow(
        dialog: AlertDialog,
        layout: TextInputLayout,
        text: TextInputEditText,
        listener: (String) -> Unit,
    ) {
        dialog.setOnShowListener {
            // Cancel clears focus from both views and dismisses without calling the listener.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                layout.clearFocus()
                text.clearFocus()
                dialog.dismiss()
            }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // This lambda runs only for non-empty input, so the listener gets the trimmed code
                // and the dialog closes only in that case.
                validateAndSubmit(text, layout) {
                    layout.clearFocus()
                    text.clearFocus()
                    listener.invoke(it)
                    dialog.dismiss()
                }
            }
        }
    }

    private fun validateAndSubmit(
        text: TextInputEditText,
        layout: TextInputLayout,
        listener: (String) -> Unit,
    ) {
        // A null Editable counts as empty. For example, " AB12 " becomes "AB12", and a field
        // holding only spaces becomes empty and shows the error.
        val input = text.text?.toString()?.trim() ?: ""
        if (input.isEmpty()) {
            layout.error = "Поле не может быть пустым"
            return
        }
        layout.error = null
        // The field is cleared before the listener runs, and the listener receives the saved
        // trimmed value rather than the field's text.
        text.text?.clear()
        listener(input)
    }

    private fun inflateHelpView(
        inflater: LayoutInflater,
        fragment: Fragment,
    ): LinearLayout {
        val binding = WebViewBinding2.inflate(inflater)
        binding.titleText.text = fragment.resources.getString(
            R.string.helpTitle,
        )
        // Loads the HTML string from resources with UTF-8 declared in both the MIME type and the
        // encoding argument.
        binding.webView.loadData(
            fragment.resources.getString(R.string.helpHtml),
            "text/html; charset=UTF-8",
            "UTF-8",
        )
        return binding.root
    }
}
