/*
 * Declares the events the billing layer reports back to the host: readiness, errors, verified
 * purchases and finished purchase loads.
 */
package app.billing

/** What BillingManager reports to the host. */
interface BillingCallbacks {
    fun onBillingReady()

    /** code is a Play BillingResponseCode, or -1 for a purchase whose signature does not verify. */
    fun onBillingError(code: Int, e: Exception?)

    /** A purchase with a verified signature reached the PURCHASED state. */
    fun onProductPurchased(productId: String)

    fun onPurchasesLoaded()
}
