/*
 * Starts a LifecycleBlockA from the flow and collector each time the owner reaches the given
 * state, and cancels it when the owner falls below that state.
 */
package payment.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleRepeatCoroutine(
    owner: LifecycleOwnerHolder,
    state: Lifecycle.State,
    flow: O5.J_2?,
    collector: LifecycleOwnerHolder?,
) {
    owner.repeatOnLifecycle(
        state,
        LifecycleBlockA(
            flow,
            null,
            collector,
        )
    )
}
