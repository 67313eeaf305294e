/*
 * Checks the plan-choice dialogs built by PurchaseDialogHelper: three category containers are each
 * filled with PurchaseItemView rows, and only the chosen category's container is shown. Tapping an
 * enabled plan must forward its product id to the host. The host is a dynamic proxy of
 * VideoDialogView that records the second argument of showDialogMessage and answers every other
 * call with false or null. The second test passes product ids that are already owned and expects
 * those plans to appear disabled and to ignore taps.
 */
package app.billing

import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.billing.TableNames.UserCategory
import app.ui.view.PurchaseItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.galretro.pdd.R
import ru.galretro.pdd.VideoDialogView
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PurchaseDialogHelperTest {

    /**
     * Product ids passed to the host's showDialogMessage, in tap order; empty means no plan tap
     * reached the host.
     */
    private val chosen = ArrayList<String>()

    /** The host as the dialog sees it: only showDialogMessage (a plan tap) is recorded. */
    private val host = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoDialogView::class.java)) { _, method, args ->
        if (method.name == "showDialogMessage") chosen.add(args[1] as String)
        // Methods with a primitive boolean return get false, because a proxy handler returning
        // null for a primitive return type throws; every other call gets null.
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as VideoDialogView

    /**
     * Casts every child to PurchaseItemView, so any other view type in a container fails the test
     * with a ClassCastException.
     */
    private fun plans(container: ViewGroup) = (0 until container.childCount).map { container.getChildAt(it) as PurchaseItemView }

    @Test
    fun planDialogListsThePlayPlansOfEachCategoryAndATapGoesToTheHost() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = PurchaseDialogHelper.createDefaultPlanDialog(activity, host, UserCategory.ABM)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        val abm = plans(dialog.findViewById(R.id.firstContainer)!!)
        val a1 = plans(dialog.findViewById(R.id.secondContainer)!!)
        val cd = plans(dialog.findViewById(R.id.thirdContainer)!!)
        // Each of the ABM, A1 and CD containers must hold four plans.
        assertEquals(listOf(4, 4, 4), listOf(abm.size, a1.size, cd.size))
        assertEquals(activity.getString(R.string.yearPlanTitle), abm[0].titleView.text.toString())
        assertTrue(dialog.findViewById<ViewGroup>(R.id.firstContainer)!!.isShown)
        assertFalse(dialog.findViewById<ViewGroup>(R.id.secondContainer)!!.isShown)

        // Index 3 is the last of the four ABM rows; its tap must reach the host with exactly this
        // one product id.
        abm[3].performClick()
        assertEquals(listOf("ru.galretro.pdd.subs.week499"), chosen)
        // The neutral button closes the dialog, so it is not left showing after the test.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
    }

    @Test
    fun ownedAccessReplacesThePlansOfItsCategoryWithOneDisabledItem() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Owning "accessCD" must collapse the CD container to a single row, and the owned A1
        // subscription marks one A1 plan as active.
        val dialog = PurchaseDialogHelper.createPurchaseDialog(activity, listOf("accessCD", "ru.galretro.pdd.subs.a1.one995"), UserCategory.C, host)
        dialog.show()

        val cd = plans(dialog.findViewById(R.id.thirdContainer)!!)
        assertEquals(1, cd.size)
        assertFalse(cd[0].isEnabled)
        cd[0].performClick()
        val a1 = plans(dialog.findViewById(R.id.secondContainer)!!)
        // Index 2 of the A1 list is the owned plan, shown with the active-plan title and disabled.
        assertEquals(activity.getString(R.string.planActiveTitle), a1[2].titleView.text.toString())
        assertFalse(a1[2].isEnabled)
        a1[2].performClick()
        // Neither disabled row's click may reach the host.
        assertTrue(chosen.isEmpty())
    }
}
