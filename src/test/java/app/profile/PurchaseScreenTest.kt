package app.profile

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.billing.TableNames.UserCategory
import app.network.UserSettings
import app.ui.view.PurchaseItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R
import standin.StandIn
import java.util.UUID

// Issue 10: the purchase screen (profile → purchase) with nothing bought, against the stand-in; no Play service here.
@RunWith(RobolectricTestRunner::class)
class PurchaseScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val email = "user-${UUID.randomUUID()}@mail.example"
    private lateinit var controller: ActivityController<MainActivity>
    private val host get() = controller.get()

    @Before
    fun freshInstall() {
        context.getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit().clear()
            .putInt("userCategory", 0).putInt("userRole", 0).putBoolean("userConfigSaved", true).putBoolean("isFirst", false).commit()
        context.getSharedPreferences("LK", Context.MODE_PRIVATE).edit().clear().commit()
        // UserSettings keeps the preferences of the first Application it saw (one per test under Robolectric)
        for (name in listOf("settingsDelegate", "lkDelegate")) (UserSettings::class.java.getDeclaredField(name)
            .apply { isAccessible = true }.get(UserSettings) as Lazy<*>).value.let { (it as android.content.SharedPreferences).edit().clear().commit() }
        (UserSettings::class.java.getDeclaredField("settingsDelegate").apply { isAccessible = true }.get(UserSettings) as Lazy<*>)
            .value.let { (it as android.content.SharedPreferences).edit().putInt("userCategory", 0).putBoolean("userConfigSaved", true).commit() }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private fun screen(): Fragment? = host.supportFragmentManager.findFragmentById(R.id.content_overlay)

    private inline fun <reified F : Fragment> waitForScreen(): F {
        waitFor(F::class.java.simpleName) { screen() is F }
        return screen() as F
    }

    private fun <V : View> Fragment.find(id: Int): V = requireView().findViewById(id)
    private fun Fragment.tap(id: Int) { find<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }

    private fun <V : View> all(v: View, type: Class<V>): List<V> =
        listOfNotNull(type.takeIf { it.isInstance(v) }?.cast(v)) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())

    /** The plans the latest dialog shows, by their first line. */
    private fun plans(): Map<String, PurchaseItemView> =
        all(ShadowDialog.getLatestDialog().window!!.decorView, PurchaseItemView::class.java).associateBy { it.titleView.text.toString() }

    /** Profile (home menu → Личный кабинет → login) → purchase. */
    private fun openPurchase(): PurchaseFragment {
        app.account.ApiClient.signUp(context, hashMapOf("surname" to "Ivanov", "name" to "Ivan", "patronymic" to "Ivanovich",
            "email" to email, "phone" to "+79001234567", "password" to "secret1"))!!
        val list = host.findViewById<RecyclerView>(R.id.secondary_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val tabs = waitForScreen<AuthTabsFragment>()
        tabs.find<ViewPager2>(R.id.pager).setCurrentItem(0, false)
        waitFor("login page") { tabs.childFragmentManager.findFragmentByTag("f0")?.view != null }
        val login = tabs.childFragmentManager.findFragmentByTag("f0")!!
        login.find<EditText>(R.id.emailInput).setText(email)
        login.find<EditText>(R.id.passwordInput).setText("secret1")
        login.tap(R.id.loginButton)
        waitForScreen<ProfileFragment>().tap(R.id.purchaseButton)
        return waitForScreen()
    }

    @Test
    fun buyingAWebPlanShowsItsPaymentPageAndNothingUnlocksWhileUnpaid() {
        val purchase = openPurchase()
        purchase.tap(R.id.purchaseWebButton)
        waitFor("the web plans") { ShadowDialog.getLatestDialog()?.isShowing == true && plans().isNotEmpty() }
        assertEquals(server.products.values.map { it["price"].toString() }.toSet(), plans().keys)

        plans().getValue("399").performClick()
        waitFor("the payment page") { shadowOf(host).peekNextStartedActivity() != null }
        val page = shadowOf(host).nextStartedActivity
        val held = server.payments.values.single { it["user"] === server.users[email] }
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(server.origin() + "/pay/" + held["id"], page.dataString)
        assertEquals("pending", held["status"])
        assertEquals("sub-abm-1m", held["subID"])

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
        plans.values.first { it.isEnabled }.performClick()
        val unavailable = context.getString(R.string.billingUnavailable)
        waitFor("the billing message") { (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<TextView>(android.R.id.message)?.text?.toString() == unavailable }
        assertTrue(screen() is PurchaseFragment)
        assertFalse(host.isCategoryPurchased(UserCategory.ABM))
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = StandIn()
        private val server get() = standIn.server
    }
}
