/*
 * Runs a BindingBlock built from the flow, collector and context each time the owner reaches the
 * given lifecycle state, and cancels it when the owner drops below that state.
 */
package payment.spay

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ContextLifecycleCoroutine(
    owner: BindingOwner,
    state: Lifecycle.State,
    flow: O5.f_2?,
    collector: DependencyHolder?,
    value: Context?,
) {
    owner.repeatOnLifecycle(
        state,
        BindingBlock(
            flow,
            null,
            collector,
            value,
        )
    )
}
