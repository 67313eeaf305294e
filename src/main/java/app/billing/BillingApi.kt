/*
 * Declares the purchase operations the host calls on the Play billing layer. These cover
 * readiness, launching or changing subscriptions, reloading one-time purchases and answering from
 * them, the activity-result hook and release.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The Google Play purchases as the host sees them (BillingManager). */
interface BillingApi {
    fun release()

    /** Launches the Play purchase flow for the subscription; true when the flow was shown. */
    suspend fun purchaseSubscription(activity: Activity, productId: String): Boolean

    fun isReady(context: Context): Boolean

    /**
     * Unlike purchaseSubscription, this is not suspending and returns its Boolean at once.
     */
    fun changeSubscription(activity: Activity, oldProductId: String, productId: String): Boolean

    /** Reloads the verified one-time purchases that isPurchased and isAcknowledged answer from. */
    fun queryInAppPurchases(callback: (() -> Unit)?)

    fun isAcknowledged(id: String): Boolean

    fun isPurchased(id: String): Boolean

    fun onActivityResult(requestCode: Int, data: Intent?, callback: (() -> Unit)?)
}
