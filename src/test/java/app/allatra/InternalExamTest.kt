/*
 * Walks the internal exam from the home menu of a real MainActivity. openInternalExam opens the
 * two-tab page and returns the chosen tab's fragment. The single test tries both tabs unpaid, then
 * starts the final exam directly and checks its protocol. State carries through in order: the name
 * saved on the final tab, the running plansOffered count, and the 60 answers the protocol later
 * lists.
 */
package app.allatra

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.exam.TicketFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.plansOffered
import ru.galretro.pdd.R
import ru.galretro.pdd.screen
import ru.galretro.pdd.clickHomeItem

/** The internal exam from the home menu ("Внутренний экзамен"), on the real host. */
@RunWith(RobolectricTestRunner::class)
class InternalExamTest {

    /** Home menu, first list, fifth row; then the given tab of MainPagesProvider. */
    private fun openInternalExam(host: MainActivity, tab: Int): Fragment {
        // Starts from step 0 on each call, because the test opens the exam three times from
        // different screens.
        host.showStep(0); ShadowLooper.idleMainLooper()
        host.clickHomeItem(R.id.primary_list, 4)
        val pages = host.screen() as MainPagesProvider
        val tabs = host.findViewById<TabLayout>(R.id.fourth_tabs)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(listOf(host.getString(R.string.trialExamTab), host.getString(R.string.finalExamTab)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(tab)!!.select()
        ShadowLooper.idleMainLooper()
        // Confirms the tab click also moved the ViewPager2 before the page fragment is looked up.
        assertEquals(tab, pages.requireView().findViewById<ViewPager2>(R.id.pagerLesson).currentItem)
        // FragmentStateAdapter adds each page under the tag f plus its item id, which by default
        // is the position. So f0 is the trial page and f1 the final one.
        return pages.childFragmentManager.findFragmentByTag("f$tab")!!
    }

    @Test
    fun unpaidTrialAndFinalExamAskToUnlockAndTheFinalExamProtocolListsItsAnswers() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // trial exam, nothing bought: the limited-functionality dialog, no exam
        val trial = openInternalExam(host, 0)
        assertTrue(trial is TrialExamFragment)
        trial.requireView().findViewById<View>(R.id.startButton).performClick()
        ShadowLooper.idleMainLooper()
        // plansOffered counts across the whole test, so 1 here and 2 later mean one offer for each
        // blocked start.
        assertEquals(1, plansOffered())
        assertTrue(host.screen() is MainPagesProvider)

        // final exam: the name is kept; unpaid it asks to unlock as well (the code gates it on the purchase)
        val final = openInternalExam(host, 1)
        assertTrue(final is ProfileFragment)
        // The protocol button stays gone until a final exam has been taken.
        assertEquals(View.GONE, final.requireView().findViewById<View>(R.id.positiveButton).visibility)
        final.requireView().findViewById<EditText>(R.id.profileInput).setText("Петров Пётр")
        final.requireView().findViewById<View>(R.id.negativeButton).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Петров Пётр", host.getSharedPreferences("SETTING", Context.MODE_PRIVATE).getString("fio", null))
        assertEquals(2, plansOffered())
        assertTrue(host.screen() is MainPagesProvider)

        // the final exam as ProfileFragment starts it once bought: type 10, 60 questions
        host.setFrameFragment(TicketFragment.newInstance(2, "Итоговый экзамен", 10, 0, host.callback), "Итоговый экзамен")
        ShadowLooper.idleMainLooper()
        val exam = host.screen() as TicketFragment
        assertEquals(60, exam.requireView().findViewById<ViewPager>(R.id.extraPager).adapter!!.count)
        // One wrong answer out of 60 gives the 59 of 60 checked at the end.
        answerAll(host, wrongAt = setOf(3))

        // its protocol: the button shows now, and AllaTraFragment lists the 60 answers
        val again = openInternalExam(host, 1)
        // The saved name is put back into the input when the tab is reopened.
        assertEquals("Петров Пётр", again.requireView().findViewById<EditText>(R.id.profileInput).text.toString())
        val protocolButton = again.requireView().findViewById<View>(R.id.positiveButton)
        assertEquals(View.VISIBLE, protocolButton.visibility)
        protocolButton.performClick()
        ShadowLooper.idleMainLooper()
        val protocol = host.screen() as AllaTraFragment
        val list = protocol.requireView().findViewById<RecyclerView>(R.id.questionsList)
        val end = System.currentTimeMillis() + 15_000
        // The protocol list fills only after the looper has run. This loop polls for up to 15
        // seconds, idling and sleeping 20 ms between checks.
        while (list.adapter?.itemCount != 60 && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertEquals(60, list.adapter!!.itemCount)
        assertEquals("Правильных ответов: 59 из 60", protocol.requireView().findViewById<TextView>(R.id.correctCountView).text.toString())
    }

    /** Answers every question of the shown exam, the right answer except at the given positions. */
    private fun answerAll(host: MainActivity, wrongAt: Set<Int>) {
        var guard = 0
        while (guard++ < 200) {
            ShadowLooper.idleMainLooper()
            val f = host.screen() as? TicketFragment ?: return
            val pager = f.requireView().findViewById<ViewPager>(R.id.extraPager)
            val extra = f.requireView().findViewById<View>(R.id.extraQuestionsView)
            // When the extra-questions panel shows, its button is pressed and the round starts
            // over without answering.
            if (extra.visibility == View.VISIBLE) { extra.findViewById<View>(R.id.textActionButton).performClick(); continue }
            val pos = pager.currentItem
            val answers = pager.findViewWithTag<View>("pager$pos").findViewById<ru.galretro.pdd.ui.AnswersView>(R.id.answersView)
            val correct = answers.getPositionCorrect()
            // No action button is pressed after answering, so the loop depends on the answer click
            // moving the exam on. Otherwise the guard of 200 rounds ends it.
            answers.getAnswerView(if (pos in wrongAt) (if (correct == 0) 1 else 0) else correct).performClick()
        }
    }
}
