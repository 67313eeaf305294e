/*
 * Runs a FlowBlock built from the flow and collector whenever the owner is at least in the given
 * state, and restarts it after each stop.
 */
package payment.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleFlowCoroutine(
    owner: LifecycleOwnerRef,
    state: Lifecycle.State,
    flow: O5.v_2?,
    collector: LifecycleOwnerRef?,
) {
    owner.repeatOnLifecycle(
        state,
        FlowBlock(
            flow,
            null,
            collector,
        )
    )
}
