/*
 * Tests the lead forms, which post a request to a lead server and fall back to a mail intent when
 * sending fails. Each test starts a local HTTP server that records the leads it accepts and puts
 * its origin into a system property the app sends to; tearDown clears the property and stops the
 * server. Replies come in on another thread, so awaitMain polls the main looper until a condition
 * holds. The tests cover phone validation and formatting, the fields of a sent lead, both mail
 * fallbacks, and the webinar screen's video and lead form.
 */
package app.lead

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import android.view.ViewGroup
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.InputFormBinding
import app.ui.binding.TextInputFormBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class LeadFormsTest {
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Port 0 lets the server take any free port; its origin becomes the property the lead form
     * posts to.
     */
    private val server = StandInServer(0).also { System.setProperty("crm.driving-school.example", it.origin()) }

    @After
    fun tearDown() {
        System.clearProperty("crm.driving-school.example")
        server.stop()
    }

    /**
     * Read anew on every use, since submitting a form swaps the fragment.
     */
    private val current get() = host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for OkHttp's answer to reach the main thread. */
    private fun awaitMain(done: () -> Boolean) {
        // Runs up to 100 rounds of draining the looper and sleeping 50 ms, about five seconds in
        // all, returning once done() is true; the last idle runs anything posted after the final
        // check.
        repeat(100) { idle(); if (done()) return; Thread.sleep(50) }
        idle()
    }

    private fun openRegistration(): TextInputFormBinding {
        // The stored full name and email prefill the form, and commit writes synchronously so the
        // fragment sees them when it is created.
        host.getSharedPreferences("SETTING", 0).edit().putString("fio", "Petrov Ivan").putString("email", "ivan@example.test").commit()
        host.setFrameFragment(EntryFragment(), "entry")
        current.requireView().findViewById<View>(R.id.scrollActionButton)!!.performClick()
        idle()
        assertTrue(current is RegistrationFragment)
        return TextInputFormBinding.bind(current.requireView())
    }

    @Test
    fun staffTrainingFormRefusesTenDigitsAndSendsElevenThenShowsRequestSent() {
        val form = openRegistration()
        // The stored full name is split, its second word filling the first-name field and its
        // first word being sent as the last name.
        assertEquals("Ivan", form.nameInput.text.toString())

        form.passwordInput.setText("912345678")
        // The phone field formats as it is typed: nine digits are grouped behind the +7 prefix.
        assertEquals("+7 (912) 345 67 8", form.passwordInput.text.toString())
        form.submitButton.performClick()
        // With the prefix that is only ten digits, so an error is set on the layout and nothing
        // reaches the server.
        assertEquals("Некорректный номер телефона", form.passwordLayout.error)
        assertEquals(0, server.leads.size)

        // Ten typed digits make eleven with the prefix, which passes validation and is posted.
        form.passwordInput.setText("9123456789")
        form.submitButton.performClick()
        awaitMain { current is LayoutFragment }
        val lead = server.leads.single()
        // The lead must carry type TRAINING_MASTER, the split names and the formatted phone.
        assertEquals(listOf("TRAINING_MASTER", "Ivan", "Petrov", "+7 (912) 345 67 89"),
            listOf(lead["type"], lead["firstName"], lead["lastName"], lead["phone"]))
        assertTrue(current is LayoutFragment)
        assertEquals(host.getString(R.string.requestSentText), (current.requireView() as TextView).text)
    }

    @Test
    fun unreachableLeadServerStartsTheMailIntent() {
        // With the server stopped, the connection fails, and the form must start the mail intent
        // while staying on screen.
        server.stop()
        val started = sendTheStaffFormExpectingMail()
        assertEquals(Intent.ACTION_SENDTO, started.action)
        assertEquals("training@mail.example", started.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(current is RegistrationFragment)
    }

    /** Sends a valid staff-training form with a mail app installed; returns the intent the form starts. */
    private fun sendTheStaffFormExpectingMail(): Intent {
        // Registers a handler for a mailto SENDTO intent, so the app finds a mail app it can
        // start.
        shadowOf(host.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Compose" } })
        val form = openRegistration()
        form.passwordInput.setText("9123456789")
        form.submitButton.performClick()
        var started: Intent? = null
        // nextStartedActivity is consumed when read, so its value is kept in started as soon as it
        // is non-null.
        awaitMain { started = shadowOf(host).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun leadServerRefusingTheLeadStartsTheMailIntent() {
        // A path the server does not serve refuses the lead, which must also fall back to mail
        // with no lead recorded.
        System.setProperty("crm.driving-school.example", server.origin() + "/missing")
        assertEquals(Intent.ACTION_SENDTO, sendTheStaffFormExpectingMail().action)
        assertEquals(0, server.leads.size)
        assertTrue(current is RegistrationFragment)
    }

    @Test
    fun webinarScreenPlaysAVideoAndSendsTheTeacherLead() {
        host.setFrameFragment(WebinarFragment(), "webinar")
        val view = current.requireView()
        val videos = view.findViewById<RecyclerView>(R.id.webinarVideos)!!
        videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        videos.layout(0, 0, 1080, 800)
        val first = videos.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Вебинар 1. Как проходит обучение", first.findViewById<TextView>(R.id.videoTitle)!!.text)
        first.findViewById<View>(R.id.videoPlay)!!.performClick()
        // the host's player shows it
        fun find(v: View): VideoView? = v as? VideoView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val player = ShadowDialog.getLatestDialog()
        // The VideoView's shadow exposes the URI the host's player was given.
        assertEquals("https://cdn.driving-school.example/videos/webinar-1.mp4", shadowOf(find(player.window!!.decorView)!!).videoURIString)
        player.dismiss()

        // The webinar screen hosts its lead form as its only child fragment.
        val form = InputFormBinding.bind(current.childFragmentManager.fragments.single().requireView())
        form.actionButton.performClick()
        // An empty field is refused without sending anything.
        assertEquals(0, server.leads.size)
        form.inputField.setText("vk.com/student")
        form.actionButton.performClick()
        awaitMain { current is LayoutFragment }
        // This form sends type STUDENT with the entered text in the phone field, and must set
        // "leadSended" once the request succeeds.
        assertEquals(listOf("STUDENT", "vk.com/student"), server.leads.single().let { listOf(it["type"], it["phone"]) })
        assertTrue(host.getSharedPreferences("SETTING", 0).getBoolean("leadSended", false))
    }
}
