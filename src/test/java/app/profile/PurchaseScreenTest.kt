/*
 * Drives the app from a fresh install through sign-up and login to the purchase screen, then
 * checks both ways of buying with nothing bought yet. install() gives each test its own installed
 * app, and openPurchase() signs up this test's email, logs in and taps through to
 * PurchaseFragment. The class-wide standIn rule supplies one server, whose products, payments and
 * users the assertions read. Plan rows are found by walking the latest dialog's view tree for
 * PurchaseItemView and keying them by their title text.
 */
package app.profile

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.billing.TableNames.UserCategory
import app.ui.view.PurchaseItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R
import ru.galretro.pdd.signUp
import ru.galretro.pdd.logIn
import ru.galretro.pdd.freshInstall
import ru.galretro.pdd.screen
import ru.galretro.pdd.tap
import ru.galretro.pdd.text
import ru.galretro.pdd.type
import ru.galretro.pdd.waitFor
import ru.galretro.pdd.waitForScreen
import standin.StandIn
import java.util.UUID

// The purchase screen (profile → purchase) with nothing bought, against the stand-in; no Play service here.
@RunWith(RobolectricTestRunner::class)
class PurchaseScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A random UUID makes the account new for every test, so server.users[email] and its payments
     * belong to this test alone, even though the server is shared by the whole class.
     */
    private val email = "user-${UUID.randomUUID()}@mail.example"
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter rather than a stored value, because controller is only assigned in install(), which
     * runs before each test.
     */
    private val host get() = controller.get()

    @Before
    fun install() {
        // Every test starts from a new install, so no login or purchase state carries over from an
        // earlier test.
        controller = freshInstall(context)
    }

    /**
     * Collects depth-first: the view itself if it is a V, then every descendant in child order. A
     * view that is not a ViewGroup adds nothing beyond itself.
     */
    private fun <V : View> all(v: View, type: Class<V>): List<V> =
        listOfNotNull(type.takeIf { it.isInstance(v) }?.cast(v)) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())

    /** The plans the latest dialog shows, by their first line. */
    private fun plans(): Map<String, PurchaseItemView> =
        all(ShadowDialog.getLatestDialog().window!!.decorView, PurchaseItemView::class.java).associateBy { it.titleView.text.toString() }

    /** Profile (home menu → Личный кабинет → login) → purchase. */
    private fun openPurchase(): PurchaseFragment {
        // The account must exist on the server before logIn can use it.
        signUp(context, email)
        // Taps purchaseButton on the screen that logIn leaves open, and waitForScreen then returns
        // the PurchaseFragment that appears.
        host.logIn(email).tap(R.id.purchaseButton)
        return host.waitForScreen()
    }

    @Test
    fun buyingAWebPlanShowsItsPaymentPageAndNothingUnlocksWhileUnpaid() {
        val purchase = openPurchase()
        purchase.tap(R.id.purchaseWebButton)
        // The isShowing check comes first, so plans() only runs once a dialog exists; plans()
        // would throw on a null dialog.
        waitFor("the web plans") { ShadowDialog.getLatestDialog()?.isShowing == true && plans().isNotEmpty() }
        // The whole key set is compared, so every product price must appear as a plan title and no
        // other title may appear.
        assertEquals(server.products.values.map { it["price"].toString() }.toSet(), plans().keys)

        // getValue throws if no plan is titled 399.
        plans().getValue("399").performClick()
        waitFor("the payment page") { shadowOf(host).peekNextStartedActivity() != null }
        val page = shadowOf(host).nextStartedActivity
        // single fails unless the tap created exactly one payment for this account; === matches
        // the very user object the server holds.
        val held = server.payments.values.single { it["user"] === server.users[email] }
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The opened page's URI is the server origin, then /pay/, then the held payment's id.
        assertEquals(server.origin() + "/pay/" + held["id"], page.dataString)
        assertEquals("pending", held["status"])
        assertEquals("sub-abm-1m", held["subID"])

        // While the payment stays pending, the account gets no subscription and neither category
        // counts as bought.
        assertTrue(server.users[email]!!.subscriptions.isEmpty())
        assertFalse(host.isCategoryPurchased(UserCategory.ABM))
        assertFalse(host.isCategoryPurchased(UserCategory.C))
    }

    @Test
    fun choosingAPlayPlanSaysBillingIsUnavailable() {
        val purchase = openPurchase()
        purchase.tap(R.id.purchasePlayButton)
        val plans = plans()
        assertTrue(plans.isNotEmpty())
        // Disabled plans are skipped; first throws if every plan is disabled.
        plans.values.first { it.isEnabled }.performClick()
        val unavailable = context.getString(R.string.billingUnavailable)
        // The check compares the text of the latest dialog's standard message view, so any dialog
        // showing billingUnavailable passes.
        waitFor("the billing message") { (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<TextView>(android.R.id.message)?.text?.toString() == unavailable }
        // The failed purchase leaves the app on the purchase screen.
        assertTrue(host.screen() is PurchaseFragment)
        assertFalse(host.isCategoryPurchased(UserCategory.ABM))
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = StandIn()
        private val server get() = standIn.server
    }
}
