/*
 * Fraud result named Deny that carries the FraudMonCheckResult from an error response.
 */
package payment.spay

import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

data class Deny(
    val fraudMonCheckResult: FraudMonCheckResult
) : SdkFraudBase()
