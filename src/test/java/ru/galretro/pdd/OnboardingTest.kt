/*
 * Checks OverviewActivity's onboarding pager. The first test steps through all five slides with
 * the second button and checks the last slide's labels. It then checks that leaving starts
 * MainActivity flagged as a first launch, stores isFirst as false and finishes. The second test
 * opens the activity in isAbout mode and checks that the first button just finishes it without
 * starting anything.
 */
package ru.galretro.pdd

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.OnboardingBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Test
    fun pagesPageThroughToTheHomeScreen() {
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        // The binding is attached to the layout root, the first child of the activity's content
        // view.
        val pages = OnboardingBinding.bind((activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!).getChildAt(0))
        assertEquals(5, pages.overviewSlider.adapter!!.itemCount)
        assertEquals("Билеты", activity.findViewById<android.widget.TextView>(R.id.imageTwoTextTitle).text.toString())
        // Four taps move from slide 0 to slide 4, the last of five.
        repeat(4) { pages.secondButton.performClick() }
        assertEquals(4, pages.overviewSlider.currentItem)
        // On the last slide both buttons show different labels.
        assertEquals("Сначала", pages.firstButton.text)
        assertEquals("Выход", pages.secondButton.text)
        pages.secondButton.performClick()
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("IS_FIRST", false))
        // The default is true, so false proves the flag was written.
        assertFalse(activity.getSharedPreferences("SETTING", 0).getBoolean("isFirst", true))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inAboutModeExitReturnsToTheCaller() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OverviewActivity::class.java).putExtra("isAbout", true)
        val activity = Robolectric.buildActivity(OverviewActivity::class.java, intent).setup().get()
        val pages = OnboardingBinding.bind((activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!).getChildAt(0))
        pages.firstButton.performClick()
        assertTrue(activity.isFinishing)
        // In about mode leaving starts no activity at all.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
