/*
 * Tests how the app starts and what the home screen does, using Robolectric activity controllers
 * and the SETTING preferences. startMain builds MainActivity with an IS_FIRST extra and idles the
 * main looper, title reads the toolbar, and binding rebinds the layout from the toolbar's parent.
 * The tests cover the first start from the welcome choice, the direct second start, opening and
 * closing a framed home item, switching to the tickets step, and the help menu's about mode.
 */
package ru.galretro.pdd

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.MainActivityBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so the preferences are fetched again on each use.
     */
    private val settings get() = app.getSharedPreferences("SETTING", Context.MODE_PRIVATE)

    private fun startMain(isFirst: Boolean = false): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("IS_FIRST", isFirst))
            .setup().get().also { ShadowLooper.idleMainLooper() }

    private fun MainActivity.title() = findViewById<Toolbar>(R.id.toolbar).title.toString()

    @Test
    fun firstStartSavesTheChoiceAndOpensTheHomeScreen() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Picking radio_second and radio_fourth must store category 1 and role 1.
        welcome.findViewById<View>(R.id.radio_second).performClick()
        welcome.findViewById<View>(R.id.radio_fourth).performClick()
        welcome.findViewById<View>(R.id.confirm_button).performClick()

        assertEquals(1, settings.getInt("userCategory", -1))
        assertEquals(1, settings.getInt("userRole", -1))
        assertTrue(settings.getBoolean("userConfigSaved", false))
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("IS_FIRST", false))
        assertTrue(welcome.isFinishing)

        // The intent that WelcomeActivity started is reused so MainActivity sees the IS_FIRST
        // extra; this first start also shows a greeting dialog.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("ПДД", main.title())
        assertEquals(5, main.findViewById<RecyclerView>(R.id.primary_list).adapter!!.itemCount)
        assertEquals(5, main.findViewById<RecyclerView>(R.id.secondary_list).adapter!!.itemCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bottomNavigation).visibility)
        // the first start greets the user
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
    }

    @Test
    fun secondStartGoesStraightToTheHomeScreen() {
        // With the choice marked saved and isFirst false, WelcomeActivity forwards at once with
        // IS_FIRST false, without any click.
        settings.edit().putBoolean("userConfigSaved", true).putBoolean("isFirst", false).apply()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertFalse(next.getBooleanExtra("IS_FIRST", true))
    }

    @Test
    fun homeItemOpensItsScreenInTheFrameAndBackReturns() {
        val main = startMain()
        // Position 0 of the primary list opens a fragment in content_overlay and sets the toolbar
        // title to pddTitle. Back then hides the overlay and restores the home title.
        main.clickHomeItem(R.id.primary_list, 0)
        assertEquals(main.getString(R.string.pddTitle), main.title())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.content_overlay).visibility)

        main.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, main.findViewById<View>(R.id.content_overlay).visibility)
        assertEquals("ПДД", main.title())
    }

    @Test
    fun ticketsItemSwitchesToTheTicketsStep() {
        val main = startMain()
        // Position 1 switches steps instead: the bottom navigation selects stepTickets, the
        // container pager moves to page 1, and firstTabs is shown.
        main.clickHomeItem(R.id.primary_list, 1)
        assertEquals(R.id.stepTickets, main.binding().bottomNavigation.selectedItemId)
        assertEquals(1, main.binding().container.currentItem)
        assertEquals(View.VISIBLE, main.binding().firstTabs.visibility)
        assertEquals("Билеты", main.title())
    }

    @Test
    fun helpMenuOpensTheWelcomeScreenInAboutMode() {
        val main = startMain()
        // The help menu starts WelcomeActivity with isAbout. In that mode the footer text is
        // visible and confirm only finishes the activity, starting nothing.
        shadowOf(main).clickMenuItem(R.id.actionHelp)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isAbout", false))

        val about = Robolectric.buildActivity(WelcomeActivity::class.java, next).setup().get()
        assertEquals(View.VISIBLE, about.findViewById<TextView>(R.id.footer_text).visibility)
        about.findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(about.isFinishing)
        assertEquals(null, shadowOf(about).nextStartedActivity)
    }

    /**
     * Binding from the toolbar's parent relies on the toolbar sitting directly in the layout's
     * root view.
     */
    private fun MainActivity.binding(): MainActivityBinding = MainActivityBinding.bind(findViewById<View>(R.id.toolbar).parent as View)
}
