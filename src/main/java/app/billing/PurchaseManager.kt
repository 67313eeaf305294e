package app.billing

import app.billing.TableNames.UserCategory

/**
 * What the host (MainActivity) answers about paid access: from the account licence and from the
 * Google Play purchases.
 */
interface PurchaseManager {
    /** Whether the paid content of the category is open to the user. */
    fun isCategoryPurchased(category: UserCategory): Boolean

    /** Whether a subscription of the category is active. */
    fun hasSubscription(category: UserCategory): Boolean

    fun hasAnySubscription(): Boolean
}
