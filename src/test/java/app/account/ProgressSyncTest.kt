/*
 * Drives the ticket screen of a MainActivity from freshInstall, then checks through requestSync
 * that answers reach the server of the StandIn class rule and come back into user.db.
 * answerTicketOne produces a known local result. bestResult reads that result from the database
 * and heldTickets reads what the server holds, so each test compares both sides. waitFor polls
 * because sync completes later.
 */
package app.account

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.billing.TableNames.UserCategory
import app.exam.TicketFragment
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R
import ru.galretro.pdd.signUp
import ru.galretro.pdd.logIn
import ru.galretro.pdd.freshInstall
import ru.galretro.pdd.shareLogin
import ru.galretro.pdd.type
import ru.galretro.pdd.waitFor
import ru.galretro.pdd.UserDbHelper
import standin.StandIn
import java.util.UUID

/** After answering a ticket, sync sends it to the stand-in, and a fresh install that logs in gets it back. */
@RunWith(RobolectricTestRunner::class)
class ProgressSyncTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val email = "sync-${UUID.randomUUID()}@mail.example"

    /**
     * Answers the current pager page, picking 0 (or 1 when 0 is correct) at positions in wrongAt,
     * then presses actionButton to move on. It returns once the overlay no longer shows a
     * TicketFragment; the guard stops it after 100 rounds.
     */
    private fun answerTicketOne(host: MainActivity, wrongAt: Set<Int>) {
        host.setFrameFragment(TicketFragment.newInstance(1, "Билет", 0, 0, UserCategory.ABM), "t")
        var guard = 0
        while (guard++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            val f = host.supportFragmentManager.findFragmentById(R.id.content_overlay) as? TicketFragment ?: return
            val pager = f.requireView().findViewById<ViewPager>(R.id.extraPager)
            // Each page view is tagged pager plus its index, so the current page is found by that
            // tag.
            val answers = pager.findViewWithTag<View>("pager${pager.currentItem}").findViewById<ru.galretro.pdd.ui.AnswersView>(R.id.answersView)
            val correct = answers.getPositionCorrect()
            answers.getAnswerView(if (pager.currentItem in wrongAt) (if (correct == 0) 1 else 0) else correct).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            if (host.supportFragmentManager.findFragmentById(R.id.content_overlay) is TicketFragment)
                f.requireView().findViewById<View>(R.id.actionButton).performClick()
        }
    }

    /**
     * Returns null when ticket 1 has no row, as on a fresh install before any restore.
     */
    private fun bestResult(): Int? = UserDbHelper(context).readableDatabase
        .rawQuery("SELECT result FROM best_results WHERE type = 0 AND ticket_id = 1", null).use { if (it.moveToFirst()) it.getInt(0) else null }

    @Suppress("UNCHECKED_CAST")
    private fun heldTickets(): Map<String, Any>? = server.users[email]?.progress?.get("ABM")?.get("tickets") as Map<String, Any>?

    @Test
    fun aSyncedTicketResultComesBackOnAFreshInstallThatLogsIn() {
        signUp(context, email)
        var controller = freshInstall(context)
        controller.get().logIn(email); shareLogin(context)
        answerTicketOne(controller.get(), wrongAt = setOf(2, 5))
        // The two wrong positions give the 18 that the server's copy is later compared with.
        assertEquals(18, bestResult())

        controller.get().requestSync()
        waitFor("the stand-in to hold ticket 1") { (heldTickets()?.get("1") as? Number)?.toInt() == 18 }

        controller.pause().stop().destroy()
        controller = freshInstall(context)
        // The null proves the new install starts empty, so the 18 found after the next sync came
        // from the server.
        assertEquals(null, bestResult())
        controller.get().logIn(email); shareLogin(context)
        controller.get().requestSync()
        waitFor("ticket 1 restored") { bestResult() == 18 }
        controller.pause().stop().destroy()
    }

    @Test
    fun aSyncTheServerRefusesLeavesTheNextOneFree() {
        signUp(context, email)
        val controller = freshInstall(context)
        controller.get().logIn(email); shareLogin(context)
        val lk = context.getSharedPreferences("LK", Context.MODE_PRIVATE)
        val token = lk.getString("token", null)
        // commit() writes synchronously, so the replaced token is in place when requestSync is
        // called.
        lk.edit().putString("token", "expired").commit()
        controller.get().requestSync()
        lk.edit().putString("token", token).commit()
        answerTicketOne(controller.get(), wrongAt = setOf(2, 5))
        // After the refused sync, this one must still deliver ticket 1.
        controller.get().requestSync()
        waitFor("the stand-in to hold ticket 1") { (heldTickets()?.get("1") as? Number)?.toInt() == 18 }
        controller.pause().stop().destroy()
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = StandIn()
        private val server get() = standIn.server
    }
}
