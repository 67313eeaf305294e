/*
 * Drives the paid parking course from start to finish in Robolectric. Each test starts from a
 * fresh install with the course flag cleared. The first test signs up and logs in against the
 * server held by the StandIn class rule, then opens the payment screen. The server's payments map
 * is read directly to find the payment the app created, and the test changes it to paid between
 * two checks, so the same check tap first sees a pending answer and then a paid one. The opened
 * course must still open after the activity is destroyed and built again.
 */
package app.parking

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R
import ru.galretro.pdd.signUp
import ru.galretro.pdd.logIn
import ru.galretro.pdd.clickHomeItem
import ru.galretro.pdd.find
import ru.galretro.pdd.freshInstall
import ru.galretro.pdd.screen
import ru.galretro.pdd.tap
import ru.galretro.pdd.text
import ru.galretro.pdd.waitFor
import ru.galretro.pdd.waitForScreen
import standin.StandIn
import java.util.UUID

// The parking course bought through the stand-in's payments, from the app's start (MainActivity).
@RunWith(RobolectricTestRunner::class)
class ParkingPaymentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A random address for each test instance keeps accounts apart on the server, which lives for
     * the whole class.
     */
    private val email = "user-${UUID.randomUUID()}@mail.example"
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * This is read through the controller each time, so after the restart in the first test it
     * refers to the newly built activity.
     */
    private val host get() = controller.get()

    /** A fresh install, the parking course not bought on this device. */
    private fun install() {
        // commit() writes synchronously, so the cleared course flag is in place before
        // freshInstall builds the activity.
        context.getSharedPreferences(ParkingPaymentFragment.PREFS, Context.MODE_PRIVATE).edit().clear().commit()
        controller = freshInstall(context)
    }

    /** Taps "check" and waits for the answer to come back (the status is cleared first). */
    private fun check(payment: ParkingPaymentFragment) {
        // Without this reset, the wait below could end at once on the status left by an earlier
        // check.
        payment.find<TextView>(R.id.parkingPaymentStatus).text = ""
        payment.tap(R.id.parkingCheckButton)
        // The wait also ends when the screen changes, because a paid answer replaces the payment
        // fragment with the video one.
        waitFor("the check") { host.screen() !is ParkingPaymentFragment || payment.text(R.id.parkingPaymentStatus).isNotEmpty() }
    }

    @Test
    fun aPaymentMarkedPaidAtTheServerOpensTheCourseAndKeepsItOpenAfterARestart() {
        install()
        signUp(context, email)
        host.logIn(email)
        host.setFrameFragment(ParkingPaymentFragment(), context.getString(R.string.parkingPaymentTitle))
        val payment = host.waitForScreen<ParkingPaymentFragment>()
        payment.tap(R.id.parkingPayButton)
        val page = payment.find<WebView>(R.id.parkingPaymentPage)
        waitFor("the payment page") { page.visibility == View.VISIBLE }
        // single fails unless exactly one payment on the server belongs to this user, and ===
        // compares against the server's own user object.
        val held = server.payments.values.single { it["user"] === server.users[email] }
        assertEquals(server.origin() + "/pay/" + held["id"], shadowOf(page).lastLoadedUrl)
        assertEquals(2490L, held["amount"])

        // still pending: the course stays locked
        check(payment)
        assertEquals(context.getString(R.string.parkingPaymentPending), payment.text(R.id.parkingPaymentStatus))
        assertTrue(host.screen() is ParkingPaymentFragment)
        assertFalse(context.getSharedPreferences(ParkingPaymentFragment.PREFS, Context.MODE_PRIVATE).getBoolean(ParkingPaymentFragment.COURSE, false))

        // Only the server's record changes between the two checks, so the different outcome of the
        // second check comes from the server's answer.
        server.markPaid(held["id"] as String)
        check(payment)
        host.waitForScreen<ParkingVideoFragment2>()

        controller.pause().stop().destroy()
        // The activity is rebuilt without clearing preferences, and the home list item must lead
        // straight to the video screen again.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        host.clickHomeItem(R.id.secondary_list, 1)
        host.waitForScreen<ParkingVideoFragment2>()
    }

    @Test
    fun withoutAnAccountNoPaymentIsMadeAndTheCourseStaysLocked() {
        install()
        host.clickHomeItem(R.id.secondary_list, 1)
        val payment = host.waitForScreen<ParkingPaymentFragment>()
        payment.tap(R.id.parkingPayButton)
        waitFor("the refusal") { payment.text(R.id.parkingPaymentStatus) == context.getString(R.string.parkingPaymentFailed) }
        // No user is signed up in this test, and none also holds when the payments map is empty.
        assertTrue(server.payments.values.none { it["user"] === server.users[email] })
        assertTrue(host.screen() is ParkingPaymentFragment)
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = StandIn()
        private val server get() = standIn.server
    }
}
