/*
 * Creates a payment order through the repository and sends the reducer a loading state and then
 * one final stage derived from the response. Failures are sorted by error kind into exception
 * stages, a bad-request result or a retry path.
 */
package payment.spay

import kotlinx.coroutines.withContext
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

suspend fun PaymentOrderCoroutine(
    effects: SdkEffectHolder,
    request: PaymentOrderRequestHolder,
    scope: L5.F_2,
) {
    val sPaySdkReducer = effects.sPaySdkReducer
    // A loading state is emitted before the request starts, so observers hold it until the final
    // stage replaces it.
    sPaySdkReducer.emit(
        ResultState(
            result = StageLoading,
        )
    )
    val createPaymentOrderResponse = effects.sPayRepository.createPaymentOrder(
        paymentOrderRequest = request.body
    )
    // Only Failure and Success are handled; any other response type throws
    // NoWhenBranchMatchedException after only the loading state has been emitted.
    val stage = if (createPaymentOrderResponse is ContentResponse.Failure) {
        val error = createPaymentOrderResponse.error
        when {
            error is ErrorEntity.ApiError -> HandleException(
                exception = ApiErrorDetails(
                    error = createPaymentOrderResponse.error,
                )
            )

            error is ErrorEntity.BadRequest -> ResultState(
                result = BadRequestDetails(
                    error = createPaymentOrderResponse.error,
                )
            )

            // NoInternet is matched by equality, unlike the type checks above, and its retry
            // coroutine is only built here as the effect's action, not run.
            error == ErrorEntity.NoInternet -> HandleException(
                exception = NoInternetEffect(
                    action = RetryNoInternetCoroutine(effects, request, scope, null),
                )
            )

            error == ErrorEntity.UnknownApiResult || error == ErrorEntity.TimeOut -> {

                // If check returns false, takeIf keeps false and the stage becomes NoOpResult; if
                // it returns true, takeIf yields null and the elvis runs RetryCoroutine through
                // withContext with scope, whose result becomes the stage.
                RetryPolicyCheck.check(
                    features = effects.featuresHandler,
                    type = RetryPolicy.RETRIES,
                    amount = null
                )
                    .takeIf(Boolean::not)
                    ?.let { ResultState(result = NoOpResult) }
                    ?: withContext(scope, RetryCoroutine(effects, request, scope, null))
            }

            else -> HandleException(
                exception = UnknownErrorMessage(
                    message = "Системная или внутренняя ошибка",
                )
            )
        }
    } else if (createPaymentOrderResponse is ContentResponse.Success) {
        ResultState(
            result = StageTimeout,
        )
    } else {
        throw NoWhenBranchMatchedException()
    }
    sPaySdkReducer.emit(
        stage
    )
}
