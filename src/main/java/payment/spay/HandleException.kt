/*
 * Payment stage that carries an ExceptionCause; PaymentOrderCoroutine emits it for API,
 * connectivity and unknown errors.
 */
package payment.spay

data class HandleException(
    val exception: ExceptionCause,
) : PaymentStage()
