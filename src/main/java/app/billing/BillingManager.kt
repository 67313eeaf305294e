/*
 * Wraps the Play Billing client to sell subscriptions and one-time products and reports each
 * outcome to BillingCallbacks. The connection starts in init, and isConnected, which isReady
 * returns, follows the connection listener. A subscription purchase goes through
 * purchaseSubscription into launchPurchase, which queries product details and opens the billing
 * screen. The purchase result arrives separately in onPurchasesUpdated, which checks the signature
 * against key, notifies the handler and acknowledges the purchase. queryInAppPurchases refills the
 * purchases cache on the main thread, and isPurchased and isAcknowledged read only that cache.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * key is passed to SignatureVerifier for every purchase check, and the instance registers itself
 * as the client's PurchasesUpdatedListener.
 */
class BillingManager(
    context: Context,
    private val key: String,
    private val billingHandler: BillingCallbacks,
) : BillingApi, PurchasesUpdatedListener{

    /**
     * Query results are posted to the main looper, so the purchases cache is changed and handler
     * callbacks run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holds in-app purchases whose signatures passed verification; it stays empty until the first
     * successful queryInAppPurchases, so isPurchased and isAcknowledged return false before then.
     */
    private val purchases = ArrayList<Purchase>()

    /**
     * Enabling pending one-time purchases lets PENDING purchases reach onPurchasesUpdated, which
     * notifies the handler only about PURCHASED ones.
     */
    private val billingClient : BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    private fun acknowledgePurchase(purchase: Purchase) {
        // Purchases that are already acknowledged are skipped, and a failed acknowledgement is
        // only logged.
        if (!purchase.isAcknowledged) {
            billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            ) { result ->
                if (result.responseCode != OK) {
                    Log.e("BillingManager", "Acknowledge failed: ${result.debugMessage}")
                }
            }
        }
    }

    override fun release() {
        billingClient.endConnection()
    }

    /**
     * Set only by the connection listener in init: true after a successful setup and false after a
     * disconnect.
     */
    var isConnected: Boolean = false
        private set

    /**
     * Queries owned subscriptions and takes the token of the first purchase whose product list
     * contains productId, keeping an empty string when nothing matches or the query fails.
     */
    private fun findPurchaseToken(productId: String): String {
        var token = ""
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build()
        ) { result, purchases ->
            if (result.responseCode == OK){
                token = purchases.firstOrNull { it.products.contains(productId) }?.purchaseToken
                    ?: ""
            }
        }
        return token
    }

    /**
     * onComplete is called exactly once on every path: true only when the billing flow launches
     * with OK, false when the details query fails, returns no products, or the product has no
     * subscription offer.
     */
    private fun launchPurchase(
        activity: Activity,
        productId: String,
        productType: String,
        onComplete: (Boolean) -> Unit
    ) {
        val productDetailsList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
        )

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productDetailsList)
            .build()

        billingClient.queryProductDetailsAsync(params) { result, productDetailsResult ->
            if (result.responseCode == OK && productDetailsResult.productDetailsList.isNotEmpty()) {
                val productDetails = productDetailsResult.productDetailsList.first()
                // Only the first subscription offer is used; when there is none, ITEM_UNAVAILABLE
                // is reported and the lambda returns after completing with false.
                val offerToken = productDetails
                    .subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.offerToken ?: return@queryProductDetailsAsync billingHandler.onBillingError(ITEM_UNAVAILABLE, null).also { onComplete(false) }

                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build()
                        )
                    )
                    .build()

                val resultFlow = billingClient.launchBillingFlow(activity, flowParams)
                Log.d("FQ", resultFlow.toString())
                // true means the billing screen opened, not that anything was bought; the purchase
                // itself is reported later through onPurchasesUpdated.
                onComplete(resultFlow.responseCode == OK)
            } else {
                billingHandler.onBillingError(result.responseCode, null)
                onComplete(false)
            }
        }
    }

    /**
     * Turns the callback into a suspend call; resume runs once because launchPurchase calls
     * onComplete once per path, and cancelling the coroutine does not stop the running query.
     */
    override suspend fun purchaseSubscription(activity: Activity, productId: String): Boolean =
        suspendCancellableCoroutine<Boolean> { cont ->
            launchPurchase(activity, productId, "subs") { cont.resume(it) }
        }

    override fun isReady(context: Context) = isConnected

    /**
     * Builds the same flow as launchPurchase for productId and adds the token that
     * findPurchaseToken finds for oldProductId as the purchase being replaced; a missing offer
     * reports ITEM_UNAVAILABLE.
     */
    override fun changeSubscription(
        activity: Activity,
        oldProductId: String,
        productId: String,
    ): Boolean {
        var launched = false
        val productDetailsList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("subs")
                .build()
        )

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productDetailsList)
            .build()

        billingClient.queryProductDetailsAsync(params) { result, productDetailsResult ->
            if (result.responseCode == OK && productDetailsResult.productDetailsList.isNotEmpty()) {
                val productDetails = productDetailsResult.productDetailsList.first()
                val offerToken = productDetails
                    .subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.offerToken ?: return@queryProductDetailsAsync billingHandler.onBillingError(ITEM_UNAVAILABLE, null)

                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build()
                        )
                    )
                    .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(findPurchaseToken(oldProductId))
                        .build())
                    .build()

                val resultFlow = billingClient.launchBillingFlow(activity, flowParams)
                Log.d("FQ", resultFlow.toString())
                launched = resultFlow.responseCode == OK
            } else {
                billingHandler.onBillingError(result.responseCode, null)
            }
        }
        return launched
    }

    /**
     * On success the cache is replaced and onPurchasesLoaded fires; on failure the cache is left
     * as it was and the error is reported; callback runs afterwards in both cases.
     */
    override fun queryInAppPurchases(callback: (() -> Unit)?) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build()) { billingResult, purchases ->
            mainHandler.post {
                if (billingResult.responseCode == OK) {
                    // Clearing first drops purchases the store no longer returns, and any purchase
                    // whose signature fails the check is left out of the cache.
                    this.purchases.clear()
                    this.purchases.addAll(purchases.filter {
                        SignatureVerifier.verifySignature(key, it.originalJson, it.signature)
                    })
                    billingHandler.onPurchasesLoaded()
                } else {
                    billingHandler.onBillingError(billingResult.responseCode, null)
                }
                callback?.invoke()
            }
        }
    }

    /**
     * True if any cached purchase that contains id is acknowledged, whatever its purchase state.
     */
    override fun isAcknowledged(id: String): Boolean =
        purchases.any { id in it.products && it.isAcknowledged }

    /**
     * Requires the PURCHASED state, so a cached pending purchase for id gives false.
     */
    override fun isPurchased(id: String): Boolean =
        purchases.find { id in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED } != null

    /**
     * Ignores requestCode and data; it only runs the callback when one is given.
     */
    override fun onActivityResult(requestCode: Int, data: Intent?, callback: (() -> Unit)?) {
        if (callback != null) callback()
    }

    /**
     * Does not touch the purchases cache; only the handler learns of new purchases here.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val responseCode = result.responseCode

        if (responseCode == OK && purchases != null) {
            purchases.forEach { purchase ->
                val originalJson = purchase.originalJson // JSON покупки
                val signature = purchase.signature   // подпись

                // Проверка подписи с вашим SignatureVerifier
                val isValid = SignatureVerifier
                    .verifySignature(key, originalJson, signature)

                // Each purchase is checked on its own, so one bad signature reports error -1
                // without stopping the others; a valid purchase that is still pending gets no
                // callback.
                if (!isValid) {
                    // Неверная подпись → покупка подозрительная
                    billingHandler.onBillingError(
                        -1, /* код ошибки вашей логики */
                        Exception("Invalid signature")
                    )
                } else if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Подпись корректна → покупка валидна
                    val ids = purchase.products.first()
                    // Only the first product id of the purchase is passed on, so a purchase
                    // listing several products reports just one.
                    billingHandler.onProductPurchased(ids)
                    // Acknowledgement runs after the handler has been told, and it is
                    // asynchronous.
                    acknowledgePurchase(purchase)
                }
            }
        } else if (responseCode == USER_CANCELED) {
            // пользователь отменил покупку
        } else {
            // другие ошибки
            billingHandler.onBillingError(responseCode, null)

        }
    }

    /**
     * Placed after every property initializer, so billingClient, isConnected and the handlers
     * exist before the listener can fire.
     */
    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // Only clears the flag; no reconnect is attempted here.
                isConnected = false
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                when (billingResult.responseCode) {
                    OK -> {
                        isConnected = true
                        billingHandler.onBillingReady()
                    }

                    else -> billingHandler.onBillingError(billingResult.responseCode, null)
                }
            }
        })
    }
}
