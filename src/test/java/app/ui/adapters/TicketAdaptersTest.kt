/*
 * Binds the ticket adapters for themes, exams, ticket numbers and the training pager in AppTheme.
 * It checks their labels, the positive or negative result colours, and how taps are handled.
 * rows() lays a list out and returns the item view at every position. The pager test builds a page
 * straight into a plain FrameLayout.
 */
package app.ui.adapters

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import app.billing.TableNames.UserCategory
import app.exam.QuestionRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.galretro.pdd.R
import ru.galretro.pdd.models.ExamModel
import ru.galretro.pdd.models.ItemExam
import ru.galretro.pdd.models.ThemeModel
import ru.galretro.pdd.models.TicketByExamModel
import ru.galretro.pdd.models.TicketByNumberModel
import ru.galretro.pdd.models.TicketByThemeModel
import ru.galretro.pdd.models.TicketModel
import ru.galretro.pdd.ui.AnswersView

@RunWith(RobolectricTestRunner::class)
class TicketAdaptersTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    /**
     * Container that the pager adapter's pages are added to.
     */
    private val parent = FrameLayout(context)
    /**
     * Resolves colours through the themed context so they compare with currentTextColor.
     */
    private fun color(id: Int) = ContextCompat.getColor(context, id)

    private fun rows(adapter: RecyclerView.Adapter<*>): List<View> {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // measure(0, 0) passes unspecified specs; the layout then gives 1000 by 2000 pixels, room
        // for every row in these tests, and the !! fails if any position has no holder.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until adapter.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun themeRowsNumberSubthemesAndColourTheResult() {
        val adapter = TicketsAdapter(null)
        // A theme with a sub-number is labelled "3.1", a plain one "4."; two of two correct is
        // positive and one of three negative.
        adapter.setItems(listOf(
            TicketByThemeModel(ThemeModel(33, "Тема 3.1", 3, 1), results = 2, counts = 2),
            TicketByThemeModel(ThemeModel(4, "Тема 4", 4, 0), results = 1, counts = 3)))
        val rows = rows(adapter)
        assertEquals("3.1", rows[0].findViewById<TextView>(R.id.idText).text.toString())
        assertEquals(color(R.color.positive), rows[0].findViewById<TextView>(R.id.resultText).currentTextColor)
        assertEquals("4.", rows[1].findViewById<TextView>(R.id.idText).text.toString())
        assertEquals(color(R.color.negative), rows[1].findViewById<TextView>(R.id.resultText).currentTextColor)
    }

    @Test
    fun examOfTwentyIsGreenWithTwoErrorsAndRedWithThree() {
        val adapter = ExamListAdapter(null)
        val exam = ExamModel(1, "Экзамен", "", 2, 20)
        adapter.setItems(listOf(TicketByExamModel(exam, ItemExam(18, 20, 0, 0)), TicketByExamModel(exam, ItemExam(17, 20, 0, 0))))
        // One score view per exam row, in item order.
        val scores = rows(adapter).map { it.findViewById<TextView>(R.id.score) }
        // The score reads as correct over total.
        assertEquals("18/20", scores[0].text.toString())
        assertEquals(color(R.color.positive), scores[0].currentTextColor)
        // 18 of 20 correct, two errors, is positive; 17 of 20, three errors, is negative.
        assertEquals(color(R.color.negative), scores[1].currentTextColor)
    }

    @Test
    fun ticketTappedAfterARefreshBeforeTheNextLayoutIsIgnored() {
        var tapped: TicketByNumberModel? = null
        val adapter = TicketNumberAdapter(object : TicketNumberAdapter.TicketNumberClickListener {
            override fun onTicketClick(position: Int, item: TicketByNumberModel) { tapped = item }
        }, 20)
        val items = listOf(TicketByNumberModel(TicketModel(1, "Билет"), 17), TicketByNumberModel(TicketModel(2, "Билет"), 20))
        adapter.setItems(items)
        // The row as bound by the first layout.
        val row = rows(adapter)[0]
        // Setting the items again before any new layout leaves that row's holder out of date.
        adapter.setItems(items)
        // A tap on the out-of-date row must not reach the listener.
        row.performClick()
        assertEquals(null, tapped)
    }

    @Test
    fun answeredTrainingPageShowsTheWrongChoiceAndTheRightAnswer() {
        val question = TicketModel(7, 1, "", 1, 1, 0, "Вопрос", "a", "b", "c", null, null, 2, "Подсказка")
        val results = arrayListOf(QuestionRepository.ResultTicket(0, 1, true))
        val adapter = TicketPagerAdapter(context, {}, arrayListOf(question), results, 0, UserCategory.ABM, false)
        // instantiateItem adds the page to parent and returns the page view itself, which makes
        // the cast hold.
        val page = adapter.instantiateItem(parent, 0) as android.view.View
        val answers = page.findViewById<AnswersView>(R.id.answersView)
        // One answer row for each of the three answers.
        assertEquals(3, answers.childCount)
        // Position 1 holds the correct answer.
        assertEquals(1, answers.getPositionCorrect())
        val background = { i: Int -> (answers.getAnswerView(i).background as android.graphics.drawable.ColorDrawable).color }
        // The recorded wrong choice, at position 0, is coloured negative and the correct answer
        // positive.
        assertEquals(color(R.color.negative), background(0))
        assertEquals(color(R.color.positive), background(1))
        // The question has no image, so the image view is GONE.
        assertTrue(page.findViewById<android.view.View>(R.id.imageQuestion).visibility == android.view.View.GONE)
    }
}
