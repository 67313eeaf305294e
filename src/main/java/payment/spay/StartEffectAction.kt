package payment.spay

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Launches EffectCoroutine for the event source in viewModelScope, so the work is cancelled when
 * the view model is cleared.
 */
internal class StartEffectAction(
    private val viewModel: ViewModelRef,
    private val eventSource: EventSourceHolder,
) : () -> Unit {

    override fun invoke() {
        viewModel.viewModelScope.launch(block = EffectCoroutine(viewModel, eventSource, null))
    }
}
