/*
 * Wraps an API ErrorEntity as an ExceptionCause; as a data class, it compares by value.
 */
package payment.spay

import spay.sdk.domain.model.response.ErrorEntity

data class ShowPayBindingError(val sPayApiError: ErrorEntity) : ExceptionCause()
