/*
 * Drives whole ticket, exam, theme, favourites and A1 flows in MainActivity by clicking through
 * real fragments, then checks both the screens shown and the rows written to the user database.
 * answerAll loops over whatever TicketFragment sits in the overlay, answering the current pager
 * page right or deliberately wrong by position and pressing through the extra-questions panel when
 * it appears. It stops once another fragment replaces the ticket. count runs a single-value SQL
 * query, so each test can compare scores, errors and logs with what the screens show. plansOffered
 * counts the plan prompts that locked rows raise.
 */
package app.exam

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.billing.TableNames.UserCategory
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
import ru.galretro.pdd.UserDbHelper

@RunWith(RobolectricTestRunner::class)
class TicketFragmentTest {
    /**
     * The overlay container into which setFrameFragment places every screen.
     */
    private fun MainActivity.frame(): View = findViewById(R.id.content_overlay)


    /**
     * The result of moveToFirst is ignored, so the query must return at least one row for
     * getInt(0) to succeed.
     */
    private fun count(sql: String) = UserDbHelper(org.robolectric.RuntimeEnvironment.getApplication()).readableDatabase
        .rawQuery(sql, null).use { it.moveToFirst(); it.getInt(0) }

    /** Answers every question of the shown TicketFragment: the right one except at the given positions. */
    private fun answerAll(host: MainActivity, wrongAt: Set<Int>, next: Boolean) {
        ShadowLooper.idleMainLooper()
        // Caps the loop at 200 rounds, so a screen that never leaves the ticket cannot hang the
        // test.
        var guard = 0
        while (guard++ < 200) {
            // Returns as soon as the overlay no longer holds a TicketFragment, which is how a
            // finished ticket or exam shows up.
            val f = host.supportFragmentManager.findFragmentById(R.id.content_overlay) as? TicketFragment ?: return
            val pager = f.requireView().findViewById<ViewPager>(R.id.extraPager)
            val extra = f.requireView().findViewById<View>(R.id.extraQuestionsView)
            // The extra-questions panel covers the pager after an exam error; its button starts
            // those questions, and continue re-reads the state.
            if (extra.visibility == View.VISIBLE) { extra.findViewById<View>(R.id.textActionButton).performClick(); continue }
            val pos = pager.currentItem
            // Each pager page is tagged "pager" plus its position, so the shown page can be told
            // apart from the neighbours the pager keeps.
            val page = pager.findViewWithTag<View>("pager$pos")
            val answers = page.findViewById<ru.galretro.pdd.ui.AnswersView>(R.id.answersView)
            val correct = answers.getPositionCorrect()
            // A wrong pick is answer 0 unless that one is correct, in which case it is answer 1;
            // e.g. correct 0 gives 1, and correct 2 gives 0.
            val pick = if (pos in wrongAt) (if (correct == 0) 1 else 0) else correct
            answers.getAnswerView(pick).performClick()
            ShadowLooper.idleMainLooper()
            // With next true, the action button moves on after each answer unless that answer
            // already replaced the ticket; with next false the exam must advance by itself.
            if (next && host.supportFragmentManager.findFragmentById(R.id.content_overlay) is TicketFragment)
                f.requireView().findViewById<View>(R.id.actionButton).performClick()
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun ticketWithErrorsShowsResultAndRecordsErrors() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.setFrameFragment(TicketListFragment.newInstance(UserCategory.ABM), "list")
        val list = host.frame().findViewById<RecyclerView>(R.id.ticketNumbers)
        // Measuring and laying out by hand creates the view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Wrong answers at positions 2 and 5 of 20 questions leave 18 right, which the result
        // title, the errors table and best_results must all agree on.
        answerAll(host, setOf(2, 5), next = true)
        val result = host.supportFragmentManager.findFragmentById(R.id.content_overlay)
        assertTrue(result is ResultFragment)
        val text = result!!.requireView().findViewById<TextView>(R.id.panelTitle).text.toString()
        assertTrue(text, text.contains("18/20"))
        assertEquals(2, count("SELECT count(*) FROM errors WHERE number = 1"))
        assertEquals(18, count("SELECT result FROM best_results WHERE type = 0 AND ticket_id = 1"))
        // Each of the 20 answered questions must be counted in counter_questions.
        assertEquals(20, count("SELECT count(*) FROM counter_questions"))
        // Back from the result returns to the list, whose first row must now show the stored best
        // score.
        host.onBackPressed(); ShadowLooper.idleMainLooper()
        val back = host.supportFragmentManager.findFragmentById(R.id.content_overlay)
        assertTrue(back is TicketListFragment)
        val l2 = back!!.requireView().findViewById<RecyclerView>(R.id.ticketNumbers)
        l2.measure(0, 0); l2.layout(0, 0, 1000, 2000)
        assertEquals("18/20", l2.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.score).text.toString())
    }

    @Test
    fun examWithThreeErrorsFails() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Type 2 is the value the best_results rows are filtered by in the extra-question test
        // below.
        host.setFrameFragment(TicketFragment.newInstance(1, "Экзамен", 2, 0, UserCategory.ABM), "exam")
        // Three wrong answers must end the exam as failed and add one exams_log row.
        answerAll(host, setOf(0, 1, 2), next = false)
        val result = host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!
        assertTrue(result is ResultFragment)
        assertEquals(host.getString(R.string.exam_failed), result.requireView().findViewById<TextView>(R.id.panelSubtitle).text.toString())
        assertEquals(1, count("SELECT count(*) FROM exams_log"))
    }

    @Test
    fun examWithOneErrorGetsFiveExtraQuestions() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.setFrameFragment(TicketFragment.newInstance(1, "Экзамен", 2, 0, UserCategory.ABM), "exam")
        // One error must still pass after the extra questions, which answerAll starts from the
        // panel and answers correctly.
        answerAll(host, setOf(4), next = false)
        val result = host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!
        assertEquals(host.getString(R.string.exam_passed), result.requireView().findViewById<TextView>(R.id.panelSubtitle).text.toString())
        // up to five per error: the sample questions have few others at the same position or theme
        val extra = count("SELECT extra_question_count FROM best_results WHERE type = 2 AND ticket_id = 1")
        // The total asked, stored in count, must be the 20 base questions plus the stored extras;
        // e.g. 3 extras give 23.
        assertTrue(extra in 1..5)
        assertEquals(20 + extra, count("SELECT count FROM best_results WHERE type = 2 AND ticket_id = 1"))
    }

    /**
     * Drains the looper first so the fragment's view exists, then lays the list out tall enough
     * for the needed rows to bind.
     */
    private fun rows(host: MainActivity, id: Int): RecyclerView {
        ShadowLooper.idleMainLooper()
        val list = host.frame().findViewById<RecyclerView>(id)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return list
    }

    @Test
    fun redoneTicketErrorsShowOnTheErrorsStepOnceTheResultCloses() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.setFrameFragment(TicketFragment.newInstance(1, "Билет", 0, 0, UserCategory.ABM), "t")
        // Wrong answers at positions 0 and 7 leave ticket 1 with two errors.
        answerAll(host, setOf(0, 7), next = true)
        // Step 2 holds TicketErrorsFragment, which lists the errors of each ticket.
        host.showStep(2); ShadowLooper.idleMainLooper()
        val step = host.supportFragmentManager.fragments.filterIsInstance<app.errors.TicketErrorsFragment>().single()
        // Lays the list out again on each call, so the row reflects the adapter's current data.
        fun row() = step.requireView().findViewById<RecyclerView>(R.id.frameRecycler)
            .also { it.measure(0, 0); it.layout(0, 0, 1000, 4000) }.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("2/20", row().findViewById<TextView>(R.id.resultText).text.toString())
        row().performClick()
        val f = host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!
        // Redoing the ticket's errors must ask only its two wrong questions.
        assertEquals(2, f.requireView().findViewById<ViewPager>(R.id.extraPager).adapter!!.count)
        // Missing the first of the two again leaves exactly one error in the table.
        answerAll(host, setOf(0), next = true)
        assertEquals(1, count("SELECT count(*) FROM errors"))
        host.frame().findViewById<View>(R.id.resultClose).performClick(); ShadowLooper.idleMainLooper()
        // Closing the result must hide the overlay and uncover the errors step, whose row then
        // reads 1 of 20.
        assertEquals(View.GONE, host.frame().visibility)
        assertEquals("1/20", row().findViewById<TextView>(R.id.resultText).text.toString())
    }

    @Test
    fun themeErrorListsOpenCurrentAndPastErrors() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.setFrameFragment(TicketFragment.newInstance(1, "Билет", 0, 0, UserCategory.ABM), "t")
        answerAll(host, setOf(0), next = true)   // question 1 is theme 1
        // The current-errors list opens the theme's errors, and answering them all right must
        // empty the errors table.
        host.setFrameFragment(app.errors.ErrorsByThemeFragment2.newInstance(UserCategory.ABM), "current")
        rows(host, R.id.frameRecycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        answerAll(host, emptySet(), next = true)
        assertEquals(0, count("SELECT count(*) FROM errors"))
        // The full theme-error list must still open that theme's past error as one question,
        // though the errors table is now empty.
        host.setFrameFragment(app.errors.ErrorsByThemeFragment.newInstance(UserCategory.ABM), "all")
        rows(host, R.id.frameRecycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val f = host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!
        assertEquals(1, f.requireView().findViewById<ViewPager>(R.id.extraPager).adapter!!.count)
    }

    @Test
    fun themeListOpensThemeAndLocksLaterRows() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.setFrameFragment(ThemeTicketsFragment.newInstance(UserCategory.ABM), "themes")
        val list = rows(host, R.id.recyclerView)
        // Row 6 is locked while unpaid, so its tap must only offer plans, exactly once.
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        assertEquals(1, plansOffered())
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val f = host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!
        assertTrue(f is TicketFragment)
        answerAll(host, emptySet(), next = true)
        host.onBackPressed()
        val back = rows(host, R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        // The first theme's three questions, all answered right, must show as 3 of 3 on return.
        assertEquals("3/3", back.findViewById<TextView>(R.id.resultText).text.toString())
        val subtheme = rows(host, R.id.recyclerView).findViewHolderForAdapterPosition(3)!!.itemView
        // Row 3 is a subtheme labelled 3.1, which must open its own two questions.
        assertEquals("3.1", subtheme.findViewById<TextView>(R.id.idText).text.toString())
        subtheme.performClick()
        val opened = host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!
        assertEquals(2, opened.requireView().findViewById<ViewPager>(R.id.extraPager).adapter!!.count)
    }

    /** Marks ticket 1's first question of [category] as a favourite, then frames the category's exam list. */
    private fun examsAfterMarkingOne(host: MainActivity, category: UserCategory): RecyclerView {
        host.setFrameFragment(TicketFragment.newInstance(1, "Билет", 0, 0, category), "t")
        ShadowLooper.idleMainLooper()
        // extraImage toggles the favourite mark on the question shown first.
        host.frame().findViewById<View>(R.id.extraImage).performClick()
        host.setFrameFragment(ExamFragment.create(category), "exams")
        return rows(host, R.id.list)
    }

    /** Opens the favourites exam (the first row) and counts the questions it asks. */
    private fun favouritesAsked(host: MainActivity, exams: RecyclerView): Int {
        // The favourites exam is the first row; its button opens a ticket whose pager size equals
        // the number of questions asked.
        exams.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.button).performClick()
        val f = host.supportFragmentManager.findFragmentById(R.id.content_overlay)!!
        return f.requireView().findViewById<ViewPager>(R.id.extraPager).adapter!!.count
    }

    @Test
    fun favouritesExamAsksTheMarkedQuestions() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = examsAfterMarkingOne(host, UserCategory.ABM)
        // Before any exam is taken, the favourites row must read 0 out of its 1 marked question.
        assertEquals("0/1", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.score).text.toString())
        // Row 2 is locked while unpaid, so its button must offer plans in place of an exam.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.button).performClick()
        assertEquals(1, plansOffered())
        assertEquals(1, favouritesAsked(host, list))
    }

    @Test
    fun a1FavouritesExamAsksTheMarkedQuestion() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(1, favouritesAsked(host, examsAfterMarkingOne(host, UserCategory.A1)))
    }

    @Test
    fun finalExamWritesItsProtocol() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This exam must write 60 protocol rows, and only the row for the wrong answer at position
        // 3 may have answer differing from correct.
        host.setFrameFragment(TicketFragment.newInstance(2, "Итоговый экзамен", 10, 0, UserCategory.ABM), "final")
        answerAll(host, setOf(3), next = false)
        assertEquals(60, count("SELECT count(*) FROM allatra_protocol"))
        assertEquals(1, count("SELECT count(*) FROM allatra_protocol WHERE answer <> correct"))
        val prefs = host.getSharedPreferences("ALLATRA", 0)
        // It must also store a non-empty "date" string in its own preferences file.
        assertTrue(prefs.getString("date", "")!!.isNotEmpty())
    }

    @Test
    fun a1TicketListOpensOnlyTheFirstTicketUnpaidAndItsResultClosesOntoTheA1Menu() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.setFrameFragment(TicketListFragment.newInstance(UserCategory.A1), "list")
        val list = rows(host, R.id.ticketNumbers)
        // Only the first A1 ticket opens while unpaid, so the row at index 1 must offer plans.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(1, plansOffered())
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        answerAll(host, setOf(1), next = true)
        // One error leaving 7 means this A1 ticket has eight questions; A1 results and errors go
        // to their own _a1 tables.
        assertEquals(7, count("SELECT result FROM best_results_a1 WHERE type = 0 AND ticket_id = 1"))
        assertEquals(1, count("SELECT count(*) FROM errors_a1"))
        // "Закрыть" lands on the A1 menu
        host.frame().findViewById<View>(R.id.resultClose).performClick(); ShadowLooper.idleMainLooper()
        // The close must land on HomeMenuFragment, with the home title restored in the action bar.
        assertTrue(host.supportFragmentManager.findFragmentById(R.id.content_overlay) is app.pdd.ui.HomeMenuFragment)
        assertEquals(host.getString(R.string.home_title), host.supportActionBar!!.title)
    }

    @Test
    fun a1ExamsTabsShowTheA1Lists() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.setFrameFragment(app.pdd.exams.ExamCategory.newInstance(UserCategory.A1), "a1")
        val pager = host.frame().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pagerLesson)
        // The A1 exam category has six tabs; the first tab's list has three rows, the first of
        // them scored out of eight.
        assertEquals(6, pager.adapter!!.itemCount)
        val list = rows(host, R.id.ticketNumbers)
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("0/8", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.score).text.toString())
    }
}
