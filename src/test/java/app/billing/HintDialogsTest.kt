/*
 * Exercises the one-time hint dialogs over a VideoListFragment hosted in MainActivity, reading the
 * "SETTING" preferences to see which hints were turned off. Each test frames the screen, shows a
 * hint and acts on the latest dialog that ShadowDialog tracks. It then resets ShadowDialog, so a
 * second show can be checked for producing no dialog at all. The last test hands the fragment an
 * activity result and expects its view to be rebuilt.
 */
package app.billing

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.billing.TableNames.UserCategory
import app.ui.home.VideoListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R

@RunWith(RobolectricTestRunner::class)
class HintDialogsTest {
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val settings = host.getSharedPreferences("SETTING", 0)

    /**
     * Runs pending main-looper tasks, so click handlers posted there and the preference writes
     * behind them finish before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Frames the ABM video list into the overlay container and returns the fragment found there,
     * so hints have a real attached fragment to show over.
     */
    private fun screen(): VideoListFragment {
        host.setFrameFragment(VideoListFragment.newInstance(UserCategory.ABM), "videos")
        return host.supportFragmentManager.findFragmentById(R.id.content_overlay) as VideoListFragment
    }

    @Test
    fun welcomeHintShowsOnce() {
        val fragment = screen()
        HintDialogs.showWelcomeHint(fragment)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.closeButton)!!.performClick()
        idle()
        // The default here is true, so reading false proves the close button wrote the flag.
        assertFalse(settings.getBoolean("hint_welcome", true))
        // After the reset, getLatestDialog returns null unless a new dialog is shown.
        ShadowDialog.reset()
        HintDialogs.showWelcomeHint(fragment)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun videosHintIsSwitchedOffByItsSetting() {
        val fragment = screen()
        HintDialogs.showVideosHint(fragment, UserCategory.ABM)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.hintSettingsText)!!.performClick()
        idle()
        // The settings link opens a second dialog, and its switch must turn the "hint_videos"
        // preference off at once.
        ShadowDialog.getLatestDialog().findViewById<SwitchCompat>(R.id.hintSwitch)!!.performClick()
        assertFalse(settings.getBoolean("hint_videos", true))
        ShadowDialog.reset()
        var dismissed = 0
        // When the hint is switched off, the dismiss callback must still run exactly once, so
        // callers go on as if the user had closed it.
        HintDialogs.showVideosHint(fragment, UserCategory.ABM) { dismissed++ }
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(1, dismissed)
    }

    @Test
    fun aFinishedPurchaseReloadsTheLessonList() {
        val fragment = screen()
        val before = fragment.requireView()
        @Suppress("DEPRECATION")
        fragment.onActivityResult(42, 8, null)
        assertNotSame(before, fragment.requireView())
        assertTrue(fragment.isAdded)
    }
}
