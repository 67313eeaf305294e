package payment.spay

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class SPayEffectHandler(
    private val sPayRepository: PaymentApi,
    private val sPaySdkReducer: PaymentData,
    private val featuresHandler: FeaturesHandler
) : AbstractSuspendAction<PaymentOrderRequestHolder>() {


    override suspend fun execute(action: PaymentOrderRequestHolder, dispatcher: CoroutineDispatcher) {
        // The supervisor scope stays a child of the caller's job, so one child failing does not cancel its
        // siblings.
        withContext(dispatcher) {
            // withContext returns only after this block and its children finish.
            supervisorScope {
                PaymentOrderCoroutine(sPaySdkReducer, sPayRepository, featuresHandler, action, dispatcher).invoke(this)
            }
        }
    }
}
