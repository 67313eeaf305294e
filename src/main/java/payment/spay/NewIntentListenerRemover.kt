package payment.spay

import android.content.Intent
import androidx.core.util.Consumer
import spay.sdk.RedirectActivity

/**
 * Completion callback that detaches the given new-intent listener from the redirect activity,
 * whatever throwable, or null, it receives.
 */
internal class NewIntentListenerRemover(
    private val activity: RedirectActivity,
    private val listener: Consumer<Intent>,
) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        activity.removeOnNewIntentListener(listener)
    }
}
