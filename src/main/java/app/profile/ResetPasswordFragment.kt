/*
 * Shows a password reset form that checks the email, posts it as JSON through OkHttp and reports
 * the outcome in a dialog. A tap runs validation first, then the requestSent guard, then the
 * request. The OkHttp callback moves to the UI thread, and handleResponse maps the HTTP status to
 * a message. Only a 200 response adds an action on close, which calls mainInterface.onBackPressed.
 * The host activity must implement MainInterface, since onAttach casts the context to it.
 */
package app.profile

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ru.galretro.pdd.R
import app.account.ServerHosts
import app.billing.AppUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.binding.DialogInputBinding
import app.ui.binding.RelativeItemBinding
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import ru.galretro.pdd.MainInterface
import java.io.IOException

class ResetPasswordFragment : Fragment() {

    private lateinit var mainInterface: MainInterface
    /**
     * Set when a request starts and set again after a response is handled. This class never clears
     * it, so each instance sends at most one request.
     */
    private var requestSent = false

    override fun onAttach(context: Context) {
        mainInterface = context as MainInterface
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogInputBinding.inflate(inflater, container, false)

        binding.actionButton.setOnClickListener { actionButton: View ->
            onSubmitClicked(binding, this, actionButton)
        }

        return binding.root
    }

    /**
     * Shows a cancelable result dialog whose success or error icon is picked by status. onClose is
     * tied to the dismiss listener, so it runs however the dialog closes: through either button,
     * the back key or a tap outside.
     */
    private fun showDialog(
        context: Context,
        message: String,
        status: Boolean,
        onClose: (() -> Unit)? = null
    ) {
        val alertDialogBuilder = MaterialAlertDialogBuilder(context, R.style.DialogTheme)
        alertDialogBuilder.setCancelable(true)
        
        alertDialogBuilder.setOnDismissListener { dialogInterface: DialogInterface ->
            onClose?.run { invoke() }
        }

        val binding = RelativeItemBinding.inflate(LayoutInflater.from(context))
        val closeButton = binding.actionButton
        val actionButton = binding.iconView

        binding.titleText.apply {
            text = message
        }
        binding.imageView.apply {
            setImageDrawable(
                if (status) {
                    ContextCompat.getDrawable(context, R.drawable.success_icon)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.error_icon)
                }
            )
        }

        alertDialogBuilder.setView(binding.root)
        val alertDialog = alertDialogBuilder.show()
        
        // Set transparent background for the dialog window
        alertDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // Both buttons only dismiss the dialog; onClose reaches the caller through the dismiss
        // listener, not through these handlers. The safe calls skip a view that is missing.
        closeButton?.setOnClickListener { view: View ->
            onCloseButtonClick(alertDialog, onClose, view)
        }
        actionButton?.setOnClickListener { view: View ->
            onActionButtonClick(alertDialog, onClose, view)
        }
    }

    private fun onCloseButtonClick(dialog: AlertDialog, onClose: (() -> Unit)?, view: View) {
        dialog.dismiss()
    }

    private fun onActionButtonClick(dialog: AlertDialog, onClose: (() -> Unit)?, view: View) {
        dialog.dismiss()
    }

    /**
     * Validation runs before the duplicate guard, so an invalid address still gets its error after
     * a request has gone out. A valid address clears the error, switches the button label and sets
     * requestSent before the network call.
     */
    private fun onSubmitClicked(
        binding: DialogInputBinding,
        context: ResetPasswordFragment,
        view: View
    ) {
        val email = binding.inputText.text

        // A null text is checked as an empty string.
        if (!AppUtils.isValidEmail(email ?: "")) {
            binding.inputLayout.error = "Введите корректный адрес"
            return
        }

        binding.inputLayout.error = null

        if (context.requestSent) {
            return
        }

        // Show loading state
        binding.actionButton.text = context.resources.getString(R.string.resetSending)
        context.requestSent = true

        // Perform actual network request
        context.sendResetRequest(binding.inputText.text.toString()) {
            // Update the button text
            binding.actionButton.text =
                context.resources.getString(R.string.resetSent)
            // Runs from handleResponse on the UI thread. The failure path never calls it, so after
            // a network error the button keeps the sending label.
            context.requestSent = true
        }
    }

    /**
     * Builds a new OkHttpClient for each call. enqueue returns at once, and the result arrives
     * later through newResponseCallback.
     */
    private fun sendResetRequest(email: String, callback: () -> Unit) {
        val client = OkHttpClient()
        val request = buildRequest(email)
        client.newCall(request).enqueue(newResponseCallback(email, callback))
    }

    private fun buildRequest(email: String): Request {
        return Request.Builder()
            .url(ServerHosts.url("https://lk.school.example/api/resetpassword/"))
            .post(buildRequestBody(email))
            .build()
    }

    private fun buildRequestBody(email: String): RequestBody {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        return JSONObject().put("email", email).toString().toRequestBody(mediaType)
    }

    private fun newResponseCallback(
        email: String,
        callback: () -> Unit
    ): Callback {
        return object : Callback {
            /**
             * OkHttp runs these callbacks on a background thread, and the dialogs touch views, so
             * both paths hop to the UI thread. Nothing is shown if the fragment is no longer
             * attached.
             */
            override fun onFailure(call: Call, e: IOException) {
                // Handle failure on UI thread
                activity?.runOnUiThread {
                    if (isAdded) showNetworkError(this@ResetPasswordFragment)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Handle response on UI thread
                activity?.runOnUiThread {
                    // isAdded is checked before handleResponse because handleResponse calls
                    // requireContext, which throws once the fragment is detached.
                    if (isAdded) handleResponse(
                        response,
                        this@ResetPasswordFragment,
                        email,
                        callback
                    )
                }
            }
        }
    }

    private fun showNetworkError(resetPasswordFragment: ResetPasswordFragment) {
        showDialog(
            resetPasswordFragment.requireContext(),
            "Ошибка сети",
            false
        )
    }

    /**
     * Maps the status code to a dialog. 200 shows resetEmailSent with the email and goes back when
     * the dialog closes. 404 and 400 get their own error text, and any other code, such as 500,
     * shows a generic server error.
     */
    private fun handleResponse(
        response: Response,
        fragment: ResetPasswordFragment,
        email: String,
        callback: () -> Unit
    ) {
        try {
            when (response.code) {
                200 -> {
                    val message = fragment.resources.getString(
                        R.string.resetEmailSent,
                        email
                    )
                    fragment.showDialog(
                        fragment.requireContext(), message, true
                    ) {
                        // Go back when the dialog is closed
                        fragment.mainInterface.onBackPressed()
                    }
                }

                404 -> {
                    fragment.showDialog(
                        fragment.requireContext(),
                        "Пользователь не найден",
                        false
                    )
                }

                400 -> {
                    fragment.showDialog(
                        fragment.requireContext(), "Неверный формат email",
                        false
                    )
                }

                else -> {
                    fragment.showDialog(
                        fragment.requireContext(), "Ошибка сервера",
                        false
                    )
                }
            }
        } finally {
            // finally runs the callback for every status, and also when showing the dialog throws.
            callback.invoke()
        }
    }
}
