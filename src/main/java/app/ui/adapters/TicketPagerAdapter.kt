/*
 * Builds one ViewPager page per question. Each instantiateItem inflates the question text,
 * optional picture and answers afresh, and destroyItem removes that view again. questions and
 * results are read at the same index, so results needs at least as many entries as questions. When
 * a result is marked as answered, the page restores it. Modes 2 and 3 only mark the chosen answer,
 * while other modes also mark a wrong choice and reveal the correct one. The page view itself is
 * the key object, which is why isViewFromObject compares by identity.
 */
package app.ui.adapters

import ru.galretro.pdd.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.exam.QuestionRepository
import app.billing.TableNames.UserCategory
import ru.galretro.pdd.models.TicketModel
import ru.galretro.pdd.ui.AnswersView

class TicketPagerAdapter(
    private val context: Context,
    private val clickListener: View.OnClickListener,
    questions: List<TicketModel>,
    results: List<QuestionRepository.ResultTicket>,
    private val mode: Int,
    private val category: UserCategory,
    private val shuffleAnswers: Boolean
) : PagerAdapter() {
    private val questions: ArrayList<TicketModel> = questions as ArrayList<TicketModel>
    private val results: ArrayList<QuestionRepository.ResultTicket>

    init {
        this.results = results as ArrayList<QuestionRepository.ResultTicket>
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View?)
    }

    override fun getCount(): Int {
        return questions.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = createTicketView(context, questions[position], clickListener)
        container.addView(view)
        // Each page gets a tag built from its position, e.g. "pager4" for position 4.
        view.tag = "pager$position"
        val answersView: AnswersView = view.findViewById(R.id.answersView)
        // numberQuestion is compared with correctly - 1, so correctly is one-based. For example,
        // with correctly 3 a chosen answer of 2 counts as right, so no error state is set on it.
        if (results[position].isAnswer) {
            if (mode == 2 || mode == 3) {
                answersView.getAnswerView(results[position].numberQuestion).setState(8984)
            } else {
                if (results[position].numberQuestion != questions[position].correctly - 1) {
                    answersView.getAnswerView(results[position].numberQuestion)
                        .setState(1556)
                }
                answersView.clickCorrect()
                answersView.getCorrect().setState(8123)
            }
        }
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    fun createTicketView(
        context: Context,
        ticketModel: TicketModel,
        onClickListener: View.OnClickListener
    ): View {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.ticket_page, null)
        val image: ImageView = view.findViewById(R.id.imageQuestion)
        val question: TextView = view.findViewById(R.id.questionView)
        val answersView: AnswersView = view.findViewById(R.id.answersView)
        // Builds the drawable name from the category. For ABM, ticket id 5 and numberInTicket 7
        // give "b_5_7"; C and D add a "cd_" prefix; A1 uses primaryId alone.
        val name: String = when (category) {
            UserCategory.ABM -> {
                "b_" + ticketModel.id + "_" + ticketModel.numberInTicket
            }
            UserCategory.C, UserCategory.D -> {
                "cd_b_" + ticketModel.id + "_" + ticketModel.numberInTicket
            }
            UserCategory.A1 -> {
                "a1_" + ticketModel.primaryId
            }
        }
        // getIdentifier returns 0 when no drawable has that name. In that case, or when the ticket
        // has no image, the picture is hidden.
        val identifier: Int = context.resources.getIdentifier(
            name,
            "drawable", context.packageName
        )
        if (ticketModel.isImage() && identifier != 0) {
            try {
                image.setImageResource(identifier)
                image.visibility = View.VISIBLE
            } catch (e: IllegalArgumentException) {
                image.visibility = View.GONE
            }
        } else {
            image.visibility = View.GONE
        }
        question.text = ticketModel.question
        // Each answer is paired with its original index before any shuffling, so correctness is
        // still checked against the one-based correctly after the order changes. For example,
        // original index 1 is correct when correctly is 2.
        val answers: List<Pair<Int, String>> = ticketModel.getAnswers()
            .asSequence().withIndex().map { Pair(it.index,it.value) }.toList()
        for ((i, answer) in (if (shuffleAnswers) answers.shuffled() else answers)
                .withIndex()) {
            // i is the display position after shuffling, while answer.first stays the original
            // index.
            answersView.addAnswer(
                i, onClickListener, "answer" + answer.first, answer.second,
                ticketModel.hint!!, ticketModel.correctly == answer.first + 1
            )
        }
        return view
    }
}
