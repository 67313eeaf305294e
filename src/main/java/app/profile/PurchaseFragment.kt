/*
 * Offers two ways to pay from one screen. The Play button builds a plan dialog from what
 * PurchaseManager reports as already bought. The web button loads the account's plans and
 * subscriptions on the IO dispatcher, caches them in products and subscriptions, and shows either
 * the current-plan dialog or the plan list. Both dialogs answer through listener, which looks the
 * chosen id up in those caches and then buys, opening the payment page in another app, or cancels.
 */
package app.profile

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.account.AccountApi
import app.billing.AppUtils
import app.billing.PurchaseDialogHelper
import app.billing.PurchaseManager
import app.billing.TableNames.UserCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.galretro.pdd.R
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.PurchaseDialogItem
import ru.galretro.pdd.models.SubpaymentResponse
import ru.galretro.pdd.models.SubproductResponse
import ru.galretro.pdd.models.SubscriptionItem
import ru.galretro.pdd.models.SubscriptionResponse

/**
 * The purchase screen (profile): the Google Play plans, whose tap goes to the host's
 * showDialogMessage (the Play purchase), and the web subscriptions of the account: the plan list,
 * the current plan, buying (the payment page opens) and cancelling.
 */
class PurchaseFragment : Fragment() {

    private lateinit var mainInterface: VideoDialogView
    private lateinit var accountApi: AccountApi
    private lateinit var purchaseManager: PurchaseManager
    /**
     * These are filled only by a successful showWebSubscriptions load; the listener looks ids up
     * here, so a dialog answer always refers to the last loaded lists.
     */
    private var products: List<SubproductResponse> = emptyList()
    private var subscriptions: List<SubscriptionResponse> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement VideoDialogView, AccountApi and PurchaseManager; otherwise one
        // of these casts throws ClassCastException.
        mainInterface = context as VideoDialogView
        accountApi = context as AccountApi
        purchaseManager = context as PurchaseManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_purchase, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.purchasePlayButton).setOnClickListener { showPlayPlans() }
        view.findViewById<View>(R.id.purchaseWebButton).setOnClickListener { showWebSubscriptions() }
    }

    /** An opened category lists its access item instead of its plans. */
    private fun showPlayPlans() {
        val category = mainInterface.callback
        // mapOf keeps insertion order, so owned lists keys as ABM, C, A1. With only C bought,
        // owned is ["accessCD"], so the purchase dialog is shown instead of the default plans.
        val owned = mapOf(UserCategory.ABM to "accessABM", UserCategory.C to "accessCD", UserCategory.A1 to "accessA1")
            .filterKeys { purchaseManager.isCategoryPurchased(it) }.values.toList()
        val dialog = if (owned.isEmpty()) PurchaseDialogHelper.createDefaultPlanDialog(requireContext(), mainInterface, category)
        else PurchaseDialogHelper.createPurchaseDialog(requireContext(), owned, category, mainInterface)
        PurchaseDialogHelper.showFullWidth(dialog)
    }

    private fun showWebSubscriptions() {
        showStatus(R.string.purchaseLoading)
        launchRequest({
            var list: List<SubproductResponse>? = null
            var mine: List<SubscriptionResponse>? = null
            // filterIsInstance drops items of any other type, and a result that is not a list
            // leaves the value null.
            accountApi.fetchProducts { result -> list = (result as? List<*>)?.filterIsInstance<SubproductResponse>() }
            accountApi.fetchSettings { result -> mine = (result as? List<*>)?.filterIsInstance<SubscriptionResponse>() }
            // Only a missing plan list counts as a failure. Missing subscriptions become an empty
            // list, which leads to the plain plan list.
            list?.let { it to mine.orEmpty() }
        }) { result ->
            if (result == null) return@launchRequest showStatus(R.string.purchaseFailed)
            products = result.first
            subscriptions = result.second
            showStatus(null)
            val category = mainInterface.callback
            val items = products.map { it.toDialogItem() }
            // A renewing subscription is preferred; otherwise the first one is shown as current,
            // even if it no longer renews.
            val current = subscriptions.firstOrNull { it.autoPayment } ?: subscriptions.firstOrNull()
            val dialog = if (current != null) PaymentDialogs.SubscriptionDialogs.createSubscriptionDialog(
                requireContext(), current.toItem(), items, category, listener
            ) else PaymentDialogs.SubscriptionDialogs.createSubscriptionListDialog(requireContext(), items, false, category, listener)
            PaymentDialogs.SubscriptionDialogs.showDialogWidth(dialog)
        }
    }

    /**
     * One object serves both dialog kinds. It reads products and subscriptions at the time of the
     * tap, not when the dialog was built.
     */
    private val listener = object : PaymentDialogs.SubscriptionDialogListener {
        override fun onSubscriptionSelected(
            alertDialog: AlertDialog, selectedSubscriptionID: String, userCategory: UserCategory, item: SubscriptionItem?
        ) {
            alertDialog.dismiss()
            // An id that is not among the cached plans ends here silently, after the dialog has
            // already closed.
            val product = products.firstOrNull { it.id == selectedSubscriptionID } ?: return
            launchRequest({
                var payment: SubpaymentResponse? = null
                accountApi.purchaseSubscription(product.product, product.id) { payment = it as? SubpaymentResponse }
                // The payment is fetched again by id so its details are current; when that returns
                // null, the payment from the purchase call is used as it is.
                payment?.let { accountApi.getSubpaymentInfo(it.id) ?: it }
            }) { payment ->
                val page = payment?.confirmation_url ?: return@launchRequest showStatus(R.string.purchaseFailed)
                showStatus(R.string.purchasePaymentOpened)
                // The payment page opens in whatever app handles the link, and nothing here waits
                // for its outcome.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(page)))
            }
        }

        override fun onSubscriptionCancel(dialog: DialogInterface?, item: SubscriptionItem?) {
            dialog?.dismiss()
            // The dialog item's id is matched against the cached subscriptions; with no match, or
            // no item, nothing is sent.
            val subscription = subscriptions.firstOrNull { it.id == item?.id } ?: return
            launchRequest({
                var cancelled: SubscriptionResponse? = null
                accountApi.cancelSubscription(subscription.product, subscription.id) { cancelled = it as? SubscriptionResponse }
                cancelled
            }) { cancelled -> showStatus(if (cancelled != null) R.string.purchaseCancelled else R.string.purchaseFailed) }
        }
    }

    /** Runs the account call off the main thread, then its result on it while the view is there. */
    private fun <T> launchRequest(request: () -> T, onResult: (T) -> Unit) {
        // The coroutine is tied to the view lifecycle, so a result that arrives after the view is
        // gone is dropped instead of reaching requireView.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { request() }
            onResult(result)
        }
    }

    private fun showStatus(text: Int?) {
        // null clears the status line, as happens after a successful load.
        requireView().findViewById<TextView>(R.id.purchaseStatus).text = if (text != null) getString(text) else ""
    }

    /**
     * Maps the server's category group to a UserCategory: "A1" gives A1, "CD", "C" or "D" give C,
     * and any other text, unknown values included, gives ABM.
     */
    private fun category(group: String) = when (group) {
        "A1" -> UserCategory.A1
        "CD", "C", "D" -> UserCategory.C
        else -> UserCategory.ABM
    }

    /** A plan is listed by its price, which is how the dialog matches it with the current plan. */
    private fun SubproductResponse.toDialogItem() = PurchaseDialogItem(
        id, price.toString(), name + ", " + AppUtils.RussianPluralFormatter.formatMonths(duration),
        AppUtils.RussianPluralFormatter.getFrequencyIndex(duration), true, category(categoryGroup)
    )

    /** Overtime: the next payment date has passed while the subscription still renews. */
    private fun SubscriptionResponse.toItem() = SubscriptionItem(
        id = id, title = name, icon = AppUtils.RussianPluralFormatter.getFrequencyIndex(duration),
        isActive = autoPayment, isTrial = trial, price = price.toString(), nextPay = nextPaymentDate,
        duration = duration, overtime = autoPayment && nextPaymentDate < System.currentTimeMillis(),
        categoryGroup = category(categoryGroup)
    )
}
