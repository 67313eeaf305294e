/*
 * State that carries a message marker and the phone number for a wrong-code confirmation.
 */
package payment.spay

data class ConfirmWrongCode(
    val description: SdkMarker,
    val phone: String,
) : SdkStateBase()
