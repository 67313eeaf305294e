/*
 * Loads the held URL into the redirect activity's web view. It then sets the view model's timer to
 * a new ActionCountDownTimer built from the view model's duration, interval and callbacks, and
 * starts it.
 */
package payment.spay

import spay.sdk.RedirectActivity

internal class LoadUrlAndStartTimer(
    private val activity: RedirectActivity,
    private val urlHolder: UrlActionHolder
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException if the holder is not a UrlAction; a null webView
        // skips the load, but the timer still starts.
        activity.webView?.loadUrl((urlHolder as UrlAction).url)
        activity.viewModel.run {
            timer = ActionCountDownTimer(
                millisInFuture,
                countDownInterval,
                onTick,
                onFinish
            )
            timer?.start()
        }
    }
}
