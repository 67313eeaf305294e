/*
 * An MlSource whose text defaults to R.string.ym_payment_loading with no format arguments.
 */
package payment.spay

import ru.evtatia.sdk.kassa.payments.R

public data class PaymentLoading(
    override val text: ResourceText? =
        ResourceText(R.string.ym_payment_loading, emptyList())
) : MlSource()
