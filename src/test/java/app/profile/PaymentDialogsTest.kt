/*
 * Checks the monthly price that the subscription dialog shows in its footer after the radio action
 * button is pressed. footerPrice builds a fresh activity and dialog for one SubscriptionItem,
 * shows it and confirms the footer is visible. It then clicks the radio action button and returns
 * the subtitle of the first PurchaseItemView in the footer. The listener records every item passed
 * to the cancel callback, so a test can count those calls.
 */
package app.profile

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.billing.TableNames.UserCategory
import app.ui.view.PurchaseItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.galretro.pdd.R
import ru.galretro.pdd.models.PurchaseDialogItem
import ru.galretro.pdd.models.SubscriptionItem

@RunWith(RobolectricTestRunner::class)
class PaymentDialogsTest {

    /**
     * Collects each item passed to onSubscriptionCancel, so a test can count how often it was
     * called.
     */
    private val cancelled = ArrayList<SubscriptionItem?>()
    private val listener = object : PaymentDialogs.SubscriptionDialogListener {
        override fun onSubscriptionCancel(dialog: DialogInterface?, item: SubscriptionItem?) { cancelled.add(item) }
    }

    private fun plan(price: String, days: Long) = SubscriptionItem(
        id = "s$days", title = "plan", icon = 0, isActive = true, isTrial = false, price = price,
        duration = days * 86_400_000L, overtime = false, categoryGroup = UserCategory.ABM
    )

    private fun footerPrice(item: SubscriptionItem): String {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val offered = listOf(PurchaseDialogItem("p1", "899", "monthly", R.drawable.badge_month, true, UserCategory.ABM))
        val dialog = PaymentDialogs.SubscriptionDialogs.createSubscriptionDialog(activity, item, offered, UserCategory.ABM, listener)
        PaymentDialogs.SubscriptionDialogs.showDialogWidth(dialog)
        val footer = dialog.findViewById<ViewGroup>(R.id.footerContainer)!!
        assertEquals(View.VISIBLE, footer.visibility)
        // The subtitle is read after this click, which is also what sends the item to the cancel
        // listener.
        dialog.findViewById<View>(R.id.radioActionButton)!!.performClick()
        return (footer.getChildAt(0) as PurchaseItemView).subtitleView.text.toString()
    }

    @Test
    fun weeklyPlanShowsItsPricePerMonthInsteadOfThrowing() {
        // 300 for 7 days comes out as 1200 a month, four weeks' worth, and the cancel listener
        // must have been called once.
        assertEquals("~ 1200 ₽/месяц", footerPrice(plan("300", 7)))
        assertEquals(1, cancelled.size)
    }

    @Test
    fun plansOfWholeMonthsKeepTheirMonthlyPrice() {
        // 1200 over 90 days is split across three months to give 400, while a 30-day plan keeps
        // its 990 as the monthly price.
        assertEquals("~ 400 ₽/месяц", footerPrice(plan("1200", 90)))
        assertTrue(footerPrice(plan("990", 30)).startsWith("~ 990 "))
    }
}
