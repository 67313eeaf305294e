/*
 * Shows one-time hint dialogs, a purchase prompt and a per-hint settings dialog. Each hint is
 * gated by a Boolean in the "SETTING" preferences, which defaults to true. Most public entry
 * points go through showHintIfNeeded, which shows a layout and wires three buttons: a settings
 * link opens showHintDialog, where a switch rewrites that same flag; confirm runs the hint's
 * action; close only dismisses. The actions run on the hosting activity, cast to VideoDialogView,
 * by swapping its frame fragment or playing a video. showHintsForState decides from quiz counters
 * which hint, if any, to show.
 */
package app.billing

import ru.galretro.pdd.R

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.lead.WebinarFragment
import app.parking.ParkingPaymentFragment
import app.parking.ParkingVideoFragment2
import app.ui.binding.RelativeCardBinding
import app.ui.binding.RelativeHeaderBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.VideoModel

/**
 * Stateless: every call re-reads preferences, so a flag changed in the settings dialog takes
 * effect on the next call without any refresh.
 */
object HintDialogs {

    /**
     * Confirming calls showFallback for the category on the activity, which must implement
     * VideoDialogView or the cast throws ClassCastException.
     */
    fun showTicketsHint(fragment: Fragment, category: TableNames.UserCategory, onDismiss: (() -> Unit)? = null) {
        val context = fragment.requireContext()
        val mainInterface = context as VideoDialogView
        showHintIfNeeded(fragment, R.layout.tickets_layout, context.getString(
            R.string.ticketsTitle), "hint_tickets", onDismiss) {
            showTicketsFragment(mainInterface, category, null)
        }
    }

    /**
     * Passes a null action, so confirm here only closes the dialog, the same as close.
     */
    fun showDoubleClickHint(fragment: Fragment, onDismiss: (() -> Unit)?) {
        val context = fragment.requireContext()
        showHintIfNeeded(fragment, R.layout.double_click_layout, context.getString(
            R.string.doubleClickTitle), "hint_double_click", onDismiss, null)
    }

    /**
     * The same lambda is used as both dismiss callback and action, so the flag is cleared once the
     * dialog closes in any way.
     */
    fun showAllErrorsHint(fragment: Fragment) {
        val context = fragment.requireContext()
        val prefs = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE)
        val onComplete = { disableAllErrorsHint(prefs) }
        showHintIfNeeded(
            fragment,
            R.layout.all_errors_layout,
            context.getString(R.string.allErrorsTitle),
            "hint_all_errors",
            onComplete,
            onComplete
        )
    }

    /** The welcome hint of the home screen: shown once, however it is closed. */
    fun showWelcomeHint(fragment: Fragment) {
        val context = fragment.requireContext()
        val prefs = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE)
        // If the flag is already false, showHintIfNeeded calls this straight away, which just
        // writes false again.
        val onComplete = { prefs.edit { putBoolean("hint_welcome", false) } }
        showHintIfNeeded(
            fragment,
            R.layout.welcome_layout,
            context.getString(R.string.welcomeTitle),
            "hint_welcome",
            onComplete,
            onComplete
        )
    }

    /** Detaches and attaches the fragment again, so that it builds its view anew. */
    fun reloadFragment(fragment: Fragment) {
        // commitNow applies each transaction at once, so the view is torn down by the detach
        // before the attach builds it again; two plain commits would be queued instead.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
    }

    /**
     * Only an alias; both names do the same thing.
     */
    fun refreshFragment(fragment: Fragment) = reloadFragment(fragment)

    /**
     * Same flow as the tickets hint, with its own layout and flag; confirm also ends in
     * showFallback.
     */
    fun showVideosHint(fragment: Fragment, category: TableNames.UserCategory, onDismiss: (() -> Unit)? = null) {
        val context = fragment.requireContext()
        val mainInterface = context as VideoDialogView
        showHintIfNeeded(fragment, R.layout.videos_layout, context.getString(
            R.string.videosTitle), "hint_videos", onDismiss) {
            showVideosFragment(mainInterface, category, null)
        }
    }

    /**
     * Confirm replaces the activity's frame with the webinar screen.
     */
    fun showManyErrorsHint(fragment: Fragment, onDismiss: (() -> Unit)? = null) {
        val context = fragment.requireContext()
        val activity = fragment.requireActivity()
        val mainInterface = context as VideoDialogView
        showHintIfNeeded(fragment, R.layout.many_errors_layout, context.getString(
            R.string.manyErrorsTitle), "hint_many_errors", onDismiss) {
            showManyErrorsFragment(mainInterface, context, null)
        }
    }

    /**
     * onWatchNow receives true from the confirm button and false from the close button. There is
     * no preference gate, so the prompt shows on every call.
     */
    fun showPurchaseHint(fragment: Fragment, onWatchNow: ((Boolean) -> Unit)?) {
        val context = fragment.requireContext()
        val dialogBuilder = MaterialAlertDialogBuilder(context, R.style.dialogTheme)
        dialogBuilder.setCancelable(true)
        // Every way of closing, including back, an outside tap or either button, fires this
        // listener and reports false.
        dialogBuilder.setOnDismissListener { onPurchaseDialogCancelled(onWatchNow, it) }
        val binding = RelativeCardBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        // post defers the background decode to a later pass of the main thread's message queue,
        // after the view has been handed to the dialog.
        binding.root.post {
            loadBlurredPurchaseBackground(context, binding)
        }
        dialogBuilder.setView(binding.root)
        val dialog = dialogBuilder.show()
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<Button>(R.id.confirmButton)?.setOnClickListener {
            dismissAndConfirm(dialog, onWatchNow, it)
        }
        dialog.findViewById<AppCompatImageView>(R.id.closeButton)?.setOnClickListener {
            dismissAndDecline(dialog, onWatchNow, it)
        }
    }

    /**
     * Unlike the other hints, nothing here clears "hint_instructions". Only the switch in the
     * settings dialog can turn it off.
     */
    fun showInstructionsHint(fragment: Fragment, onDismiss: (() -> Unit)? = null) {
        val context = fragment.requireContext()
        val mainInterface = context as VideoDialogView
        val prefs = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE)

        val onComplete = { playInstructionVideo(mainInterface, null) }

        // Same gate as showHintIfNeeded but inlined, because this layout uses a generated binding
        // and a preview image that starts the video.
        if (prefs.getBoolean("hint_instructions", true)) {
            val dialogBuilder = MaterialAlertDialogBuilder(context, R.style.dialogTheme)
            dialogBuilder.setCancelable(true)
            dialogBuilder.setOnDismissListener { onInstructionsDismissed(onDismiss, it) }
            val binding = RelativeHeaderBinding.inflate(LayoutInflater.from(context), null, false).apply {
                footerText.text = "Инструкция по использованию приложения"
                // Tapping the second image starts the instruction video without closing the
                // dialog.
                imageTwo.setOnClickListener { invokeActionOnClick(onComplete, it) }
                imageOne.setOnClickListener { ignoreClick(onComplete, it) }
            }
            binding.root.post {
                loadBlurredBackground(context, binding)
            }
            dialogBuilder.setView(binding.root)
            val dialog = dialogBuilder.show()
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // This dialog's dismiss listener already runs onDismiss, and the settings dialog runs
            // it again from its close button, so it can fire twice on this path.
            dialog.findViewById<TextView>(R.id.hintSettingsText)?.setOnClickListener {
                dismissAndShowInstructions(dialog, fragment, context, onDismiss, it)
            }

            dialog.findViewById<Button>(R.id.confirmButton)?.setOnClickListener {
                dismissAndRunAction(dialog, onComplete, it)
            }

            dialog.findViewById<AppCompatImageView>(R.id.closeButton)?.setOnClickListener {
                // Passes null because onDismiss already runs through the dismiss listener set on
                // the builder.
                dismissAndRunCallback(dialog, null, it)
            }
        } else {
            // When the hint is off, the caller still gets its callback, so flows that wait on it
            // continue.
            onDismiss?.invoke()
        }
    }

    fun showParkingHint(fragment: Fragment, onDismiss: (() -> Unit)? = null) {
        val context = fragment.requireContext()
        val activity = fragment.requireActivity()
        val mainInterface = context as VideoDialogView
        // Reads "LOCAL_PURCHASE_PREFS", a different file from the "SETTING" file that holds the
        // hint flag.
        val prefs = context.getSharedPreferences("LOCAL_PURCHASE_PREFS", Context.MODE_PRIVATE)
        showHintIfNeeded(fragment, R.layout.parking_layout, context.getString(
            R.string.parkingTitle), "hint_parking", onDismiss) {
            showParkingFragment(mainInterface, prefs, context, null)
        }
    }

    /**
     * The three checks exclude each other, so at most one dialog appears per call. Many-errors
     * needs questionsCount >= 5 while the others need 2..4, and videos needs zero wrong answers
     * while speed needs exactly one. For example, wrong=1, sample=0.05, questions=3 gives the
     * tickets hint only.
     */
    fun showHintsForState(
        fragment: Fragment,
        category: TableNames.UserCategory,
        wrongAnswersCount: Int,
        questionsCount: Int,
        isPurchased: Boolean,
        sampleCount: Float
    ) {
        showManyErrorsHintForCategory(fragment, category, isPurchased, questionsCount)
        showVideosHintForCategory(fragment, category, wrongAnswersCount, questionsCount)
        showSpeedHint(fragment, category, wrongAnswersCount, sampleCount, questionsCount)
    }

    fun showVideosHintForCategory(
        fragment: Fragment,
        category: TableNames.UserCategory,
        wrongAnswersCount: Int,
        questionsCount: Int
    ) {
        // Example: questionsCount 4 with no wrong answers shows it. With 5 questions, or with 1
        // wrong answer, nothing is shown here.
        if (wrongAnswersCount == 0 && questionsCount in 2..4) {
            showVideosHint(fragment, category)
        }
    }

    fun showManyErrorsHintForCategory(
        fragment: Fragment,
        category: TableNames.UserCategory,
        isPurchased: Boolean,
        questionsCount: Int
    ) {
        // Only for the ABM category when nothing has been bought; other categories never get this
        // hint from here.
        if (!isPurchased && questionsCount >= 5 && category == TableNames.UserCategory.ABM) {
            showManyErrorsHint(fragment)
        }
    }

    fun showSpeedHint(
        fragment: Fragment,
        category: TableNames.UserCategory,
        wrongAnswersCount: Int,
        sampleCount: Float,
        questionsCount: Int
    ) {
        // The bound is inclusive, so 0.1 still qualifies. This branch shows the tickets hint, not
        // a separately named speed dialog.
        if (wrongAnswersCount == 1 && sampleCount <= 0.1F && questionsCount in 2..4) {
            showTicketsHint(fragment, category)
        }
    }

    /**
     * The last parameter is the confirm action, despite its name. Callers pass it as a trailing
     * lambda or as null.
     */
    private fun showHintIfNeeded(
        fragment: Fragment,
        dialogLayoutId: Int,
        title: String,
        preferenceKey: String,
        onDismiss: (() -> Unit)?,
        onWatchNow: (() -> Unit)?
    ) {
        val context = fragment.requireContext()
        val activity = fragment.requireActivity()
        val prefs = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE)
        // A missing key reads as true, so a hint shows until its flag is explicitly written false.
        if (prefs.getBoolean(preferenceKey, true)) {
            val dialogBuilder = AlertDialog.Builder(activity, R.style.dialogTheme)
            dialogBuilder.setCancelable(true)
            // The listener fires however the dialog closes, so onDismiss also runs after confirm
            // or close. This is separate from the action itself.
            dialogBuilder.setOnDismissListener { onHintDismissed(onDismiss, it) }
            val inflater = LayoutInflater.from(context)
            dialogBuilder.setView(inflater.inflate(dialogLayoutId, null))
            val dialog = dialogBuilder.show()
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Each findViewById is null-safe, so a layout lacking one of these ids simply has no
            // handler for it.
            dialog.findViewById<TextView>(R.id.hintSettingsText)?.setOnClickListener {
                dismissAndShowHint(dialog, fragment, title, preferenceKey, onDismiss, it)
            }
            // dismiss() runs before the action, so the action can replace fragments without the
            // hint dialog still on screen.
            dialog.findViewById<Button>(R.id.confirmButton)?.setOnClickListener {
                dismissAndWatchNow(dialog, onWatchNow, it)
            }
            dialog.findViewById<AppCompatImageView>(R.id.closeButton)?.setOnClickListener {
                dismissAndClose(dialog, null, it)
            }
        } else onDismiss?.invoke()
    }

    /**
     * Takes onDismiss like its siblings, but every caller passes null.
     */
    private fun showTicketsFragment(
        mainInterface: VideoDialogView,
        category: TableNames.UserCategory,
        onDismiss: (() -> Unit)?
    ) {
        mainInterface.showFallback(category)
        onDismiss?.invoke()
    }

    private fun showVideosFragment(
        mainInterface: VideoDialogView,
        category: TableNames.UserCategory,
        onDismiss: (() -> Unit)?
    ) {
        mainInterface.showFallback(category)
        onDismiss?.invoke()
    }

    /**
     * Resets the host first by clearing the back stack, hiding its dialog and moving to step 0,
     * then installs a new WebinarFragment with its title.
     */
    private fun showManyErrorsFragment(
        mainInterface: VideoDialogView,
        context: android.content.Context,
        onDismiss: (() -> Unit)?
    ) {
        mainInterface.clearBackStack()
        mainInterface.hideDialog()
        mainInterface.showStep(0)
        val webinarFragment = WebinarFragment()
        val title = context.resources.getString(R.string.webinarTitle)
        mainInterface.setFrameFragment(webinarFragment, title)
        onDismiss?.invoke()
    }

    private fun showParkingFragment(
        mainInterface: VideoDialogView,
        localPrefs: SharedPreferences,
        context: android.content.Context,
        onDismiss: (() -> Unit)?
    ) {
        mainInterface.clearBackStack()
        mainInterface.hideDialog()
        mainInterface.showStep(0)
        // Either source unlocks the video: the host's check for that key or a locally stored
        // purchase flag. Otherwise the payment screen is shown.
        if (mainInterface.isValidUrl("parking2490") || localPrefs.getBoolean("parking2490", false)) {
            val fragment = ParkingVideoFragment2()
            val title = context.resources.getString(R.string.parkingVideoTitle)
            mainInterface.setFrameFragment(fragment, title)
        } else {
            val fragment = ParkingPaymentFragment()
            val title = context.resources.getString(R.string.parkingPaymentTitle)
            mainInterface.setFrameFragment(fragment, title)
        }
        onDismiss?.invoke()
    }

    /**
     * The view parameter exists only to match the switch listener. apply updates memory at once
     * and writes to disk in the background.
     */
    private fun saveHintFlag(preferences: SharedPreferences, key: String, view: CompoundButton, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * These small helpers accept the DialogInterface or View only to fit the listener lambdas; the
     * argument is not used.
     */
    private fun onHintDismissed(onDismiss: (() -> Unit)?, it: DialogInterface) {
        onDismiss?.invoke()
    }

    private fun onInstructionsDismissed(onDismiss: (() -> Unit)?, it: DialogInterface) {
        onDismiss?.invoke()
    }

    private fun disableAllErrorsHint(prefs: SharedPreferences) {
        prefs.edit { putBoolean("hint_all_errors", false) }
    }

    /**
     * Maps any close of the purchase dialog to a negative answer.
     */
    private fun onPurchaseDialogCancelled(onWatchNow: ((Boolean) -> Unit)?, it: DialogInterface) {
        onWatchNow?.invoke(false)
    }

    private fun playInstructionVideo(
        mainInterface: VideoDialogView,
        onDismiss: (() -> Unit)?
    ) {
        // Only the media address is set; the rest of the model is left zero or blank.
        val instructionMedia = VideoModel(0, "", "", "http://www.video-lessons.example/videolessons/Instruction.mp4", "", 0, 0, 0f)
        mainInterface.onVideoPlay(instructionMedia, false)
        onDismiss?.invoke()
    }

    /**
     * Wraps a no-argument action so it can serve as a click listener.
     */
    private fun invokeActionOnClick(action: () -> Unit, view: View) {
        action.invoke()
    }

    private fun ignoreClick(action: () -> Unit, view: View) {}

    private fun dismissAndRunCallback(dialog: AlertDialog, onDismiss: (() -> Unit)?, it: View) {
        dialog.dismiss()
        onDismiss?.invoke()
    }

    private fun dismissAndRunAction(dialog: AlertDialog, onComplete: (() -> Unit)?, it: View) {
        dialog.dismiss()
        onComplete?.invoke()
    }

    private fun dismissAndConfirm(dialog: AlertDialog, onWatchNow: ((Boolean) -> Unit)?, it: View) {
        dialog.dismiss()
        onWatchNow?.invoke(true)
    }

    private fun dismissAndDecline(dialog: AlertDialog, onWatchNow: ((Boolean) -> Unit)?, it: View) {
        dialog.dismiss()
        onWatchNow?.invoke(false)
    }

    /**
     * Runs the optional action after closing, for example showFallback for the tickets hint.
     */
    private fun dismissAndWatchNow(dialog: AlertDialog, onWatchNow: (() -> Unit)?, it: View) {
        dialog.dismiss()
        onWatchNow?.invoke()
    }

    private fun dismissAndClose(dialog: AlertDialog, onDismiss: (() -> Unit)?, it: View) {
        dialog.dismiss()
        onDismiss?.invoke()
    }

    /**
     * Uses the instructions title and flag key, because this dialog is not built through
     * showHintIfNeeded.
     */
    private fun dismissAndShowInstructions(
        dialog: AlertDialog,
        fragment: Fragment,
        context: android.content.Context,
        onDismiss: (() -> Unit)?,
        it: View
    ) {
        dialog.dismiss()
        val title = context.getString(R.string.instructionsTitle)
        showHintDialog(fragment, title, "hint_instructions", onDismiss)
    }

    private fun dismissAndShowHint(
        dialog: AlertDialog,
        fragment: Fragment,
        title: String,
        preferenceKey: String,
        onDismiss: (() -> Unit)?,
        it: View
    ) {
        dialog.dismiss()
        showHintDialog(fragment, title, preferenceKey, onDismiss)
    }

    /**
     * The dialog sets no dismiss listener, so onDismiss runs only from the close button. Back or
     * an outside tap skips it.
     */
    private fun showHintDialog(fragment: Fragment, title: String, preferenceKey: String, onDismiss: (() -> Unit)?) {
        val context = fragment.requireContext()
        val activity = fragment.requireActivity()
        val prefs = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE)
        val dialogBuilder = AlertDialog.Builder(activity, R.style.dialogTheme)
        dialogBuilder.setCancelable(true)
        val inflater = LayoutInflater.from(context)
        dialogBuilder.setView(inflater.inflate(R.layout.hint_switch_layout, null))
        val dialog = dialogBuilder.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Example: if R.string.titleFormat is "Hints: %s", the header reads "Hints: " followed by
        // the hint's title.
        dialog.findViewById<TextView>(R.id.hintTitleText)?.text =
            context.getString(R.string.titleFormat, title)
        dialog.findViewById<SwitchCompat>(R.id.hintSwitch)?.apply {
            // Shows the stored flag using the same true default as the gate, so an unset flag
            // appears switched on.
            isChecked = prefs.getBoolean(preferenceKey, true)
            // Each toggle is saved immediately; there is no confirm or cancel step.
            setOnCheckedChangeListener { view, value ->
                saveHintFlag(prefs, preferenceKey, view, value)
            }
        }
        // Closing here does not reopen the original hint; the caller only gets onDismiss.
        dialog.findViewById<AppCompatImageView>(R.id.closeButton)?.setOnClickListener {
            dismissSettingsAndClose(dialog, onDismiss, it)
        }
    }

    /**
     * Any exception from decoding or from the AppUtils call is caught, leaving the image view with
     * its layout drawable.
     */
    private fun loadBlurredBackground(context: android.content.Context, binding: RelativeHeaderBinding, ) {
        try {
            val originalBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.instructions_background)
            // The radius is 12 dp converted to pixels, for example 12 × 2.75 = 33 px at density
            // 2.75.
            val radiusPx = 12 * context.resources.displayMetrics.density
            val padding = 0
            // An alpha of 150 out of 255, about 59 percent opaque black, passed to AppUtils along
            // with the bitmap.
            val color = Color.argb(150, 0, 0, 0)
            val drawable = AppUtils.createGradientBitmapDrawable(originalBitmap, radiusPx, padding, color)
            binding.imageOne.setImageDrawable(drawable)
        } catch (e: Exception) {
            // the image is left unchanged on failure
        }
    }

    /**
     * Same as the other close handlers; kept separate for the settings dialog.
     */
    private fun dismissSettingsAndClose(dialog: AlertDialog, onDismiss: (() -> Unit)?, it: View) {
        dialog.dismiss()
        onDismiss?.invoke()
    }

    /**
     * Same as loadBlurredBackground, but with the purchase drawable, and the result goes to the
     * card binding's imageView.
     */
    private fun loadBlurredPurchaseBackground(context: android.content.Context, binding: RelativeCardBinding) {
        try {
            val originalBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.purchase_background)
            val radiusPx = 12 * context.resources.displayMetrics.density
            val padding = 0
            val color = Color.argb(150, 0, 0, 0)
            val drawable = AppUtils.createGradientBitmapDrawable(originalBitmap, radiusPx, padding, color)
            binding.imageView.setImageDrawable(drawable)
        } catch (e: Exception) {
            // the image is left unchanged on failure
        }
    }
}
