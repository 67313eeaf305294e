/*
 * Shared base for SDK view models that exposes the metric facade and data contract to subclasses,
 * while sPaySdkReducer is only a constructor argument. Subclasses override handleEvent to react to
 * events.
 */
package payment.spay

import androidx.lifecycle.ViewModel

internal abstract class BaseSdkViewModel(
    val metricFacade: MetricFacade,
    val sPayDataContract: SPayDataContract,
    sPaySdkReducer: PaymentData,
) : ViewModel() {

    // The base implementation takes no action for any event.
    open fun handleEvent(event: BaseCardData) {
        when (event) {
            NullCardData -> Unit
            EventB -> Unit
            EventC -> Unit
            EmptyCardData -> Unit
            EventE -> Unit
            EventF -> Unit
            else -> Unit
        }
    }
}
