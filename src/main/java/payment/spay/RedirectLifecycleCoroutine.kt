package payment.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.RedirectActivity

/**
 * Runs a RedirectBlock built from the flow and the collecting activity while the redirect activity
 * is at least in the given state, and cancels and restarts it as the lifecycle moves.
 */
suspend fun RedirectLifecycleCoroutine(
    owner: RedirectActivity,
    state: Lifecycle.State,
    flow: O5.J_2?,
    collector: RedirectActivity?,
) {
    owner.repeatOnLifecycle(
        state,
        RedirectBlock(
            flow,
            null,
            collector,
        )
    )
}
