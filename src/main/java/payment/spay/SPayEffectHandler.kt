package payment.spay

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

class SPayEffectHandler(
    private val sPayRepository: PaymentApi,
    private val sPaySdkReducer: PaymentData,
    private val featuresHandler: FeaturesHandler
) : AbstractSuspendAction<PaymentOrderRequestHolder>() {


    override suspend fun execute(action: PaymentOrderRequestHolder, dispatcher: CoroutineDispatcher) {
        // The new SupervisorJob becomes the parent, so one child failing does not cancel its
        // siblings.
        withContext(dispatcher + SupervisorJob()) {
            // withContext returns only after this block and its children finish.
            PaymentOrderCoroutine(sPaySdkReducer, sPayRepository, featuresHandler, action, dispatcher).invoke(this)
        }
    }
}
