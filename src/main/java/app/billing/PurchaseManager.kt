/*
 * Declares the two access questions screens put to the host: whether a category's paid content is
 * open, and whether any subscription exists.
 */
package app.billing

import app.billing.TableNames.UserCategory

/**
 * What the host (MainActivity) answers about paid access: from the account licence and from the
 * Google Play purchases.
 */
interface PurchaseManager {
    /** Whether the paid content of the category is open to the user (bought or subscribed). */
    fun isCategoryPurchased(category: UserCategory): Boolean

    fun hasAnySubscription(): Boolean
}
