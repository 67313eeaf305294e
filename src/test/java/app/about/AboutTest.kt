/*
 * Robolectric tests of the About screen inside a real MainActivity. Each test opens AboutFragment
 * in the content overlay, binds its view and clicks its rows. They check the version and
 * subscription text, the activities and extras the rows launch, the FAQ answer link, and the
 * licence and feedback dialogs. Fragments are always looked up through the overlay container, so
 * every check reads whatever screen is on top at that moment.
 */
package app.about

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AboutBinding
import faq.FaqFragment
import faq.FeedbackDialog
import faq.LicenseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.galretro.pdd.OverviewActivity
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R
import ru.galretro.pdd.WelcomeActivity

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    /**
     * setup() takes the activity through create, start and resume, so fragments can be attached at
     * once. JUnit makes a new instance per test, so every test gets its own host.
     */
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Read anew on each access, so it follows the top fragment after clicks and back presses. The
     * !! fails the test when the overlay is empty.
     */
    private val current get() = host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!

    private fun open(): AboutBinding {
        host.setFrameFragment(AboutFragment(), "about")
        return AboutBinding.bind(current.requireView())
    }

    private fun back() = host.supportFragmentManager.popBackStackImmediate()

    @Test
    fun aboutShowsVersionAndSubscriptionStatus() {
        val about = open()
        assertEquals("Версия 2.49", about.versionText.text)
        assertEquals("Нет подписки", about.statusTitle.text)
        // a licence change makes the screen look again; without a verified licence or purchase nothing is granted
        host.onLicenseChanged()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Нет подписки", about.statusTitle.text)
    }

    @Test
    fun rowsOpenOnboardingAndCategoryChoiceInAboutMode() {
        val about = open()
        about.firstRow.performClick()
        // nextStartedActivity removes the intent it returns, so the second call below gets the
        // activity started by the second row.
        val overview = shadowOf(host).nextStartedActivity
        assertEquals(OverviewActivity::class.java.name, overview.component!!.className)
        assertTrue(overview.getBooleanExtra("isAbout", false))
        about.secondRow.performClick()
        val welcome = shadowOf(host).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, welcome.component!!.className)
        assertTrue(welcome.getBooleanExtra("isAbout", false))
    }

    @Test
    fun faqOpensAnAnswerWithALink() {
        open().thirdRow.performClick()
        assertTrue(current is FaqFragment)
        val list = current.requireView() as RecyclerView
        // Nothing is laid out on its own here. Measuring at exactly 1080 wide and at most 20000
        // tall makes the list bind enough rows for position 8 to have a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(11, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(8)!!.itemView as TextView
        assertEquals("Не помню пароль от Личного кабинета", row.text)
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!
        // single() fails the test if the message has no link or more than one.
        val link = (message.text as Spanned).getSpans(0, message.text.length, URLSpan::class.java).single()
        assertEquals("https://account.example/login#reset", link.url)
        assertTrue(message.movementMethod is LinkMovementMethod)
    }

    @Test
    fun licenceAndFeedbackOpen() {
        open().fourthRow.performClick()
        assertTrue(current is LicenseDialog)
        assertTrue((current.requireView().findViewById<TextView>(R.id.scrollTextContent)!!.text).startsWith("Лицензионное соглашение"))
        back()
        // The view is bound again after the pop, because the fragment back on top may hold a new
        // view.
        AboutBinding.bind(current.requireView()).fifthRow.performClick()
        assertTrue(current is FeedbackDialog)
        current.requireView().findViewById<View>(R.id.textActionButton)!!.performClick()
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the mail intent as EXTRA_INTENT; only its scheme is checked.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("mailto", mail.data!!.scheme)
    }
}
