/*
 * Adapts Android's CountDownTimer to callbacks: each tick passes the remaining milliseconds to the
 * optional onTick, which is skipped when null, and finishing runs onFinishTimerAction.
 */
package payment.spay

import android.os.CountDownTimer

internal class ActionCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val onTick: ((Long) -> Unit)?,
    private val onFinishTimerAction: () -> Unit
) : CountDownTimer(
    millisInFuture,
    countDownInterval
) {
    override fun onFinish() {
        onFinishTimerAction.invoke()
    }

    override fun onTick(millisUntilFinished: Long) {
        onTick?.invoke(millisUntilFinished)
    }
}
