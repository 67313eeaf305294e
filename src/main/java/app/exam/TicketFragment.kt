/*
 * Runs one question session. It loads the questions for the screen type from the ticket database
 * and shows them in a pager with a numbered strip. Each answer is written to user.db as soon as it
 * is given, and after the last answer the result is saved and ResultFragment takes over. questions
 * and results are parallel lists shared with the pager adapter, so position i always refers to the
 * same entry in both. Exams of types 2, 3, 8 and 9 may grow by one extra round, appended after
 * mainCount.
 */
package app.exam

import ru.galretro.pdd.R

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.contentValuesOf
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.billing.AppUtils
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import app.billing.getValue
import app.database.TicketDatabase
import app.network.UpdateListener
import app.ui.adapters.TicketGridAdapter
import app.ui.adapters.TicketPagerAdapter
import app.ui.binding.ExtraQuestionsBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.TicketModel
import ru.galretro.pdd.ui.AnswersView
import views.AnswerItemView

/**
 * The question screen. The type says what it asks: 0 a ticket, 1 a theme, 2/3 an exam of 20/60,
 * 4/5 the current errors of a ticket/theme, 15 the past errors (all_errors) of a theme, 10 the final
 * exam, 12 all questions, 13/14 the top lists, 18 the favourites; 6-9 and 11 ask as 0-3 and 10.
 * Every answer is kept in counter_questions and errors/all_errors at once; when all questions are
 * answered the result is saved and ResultFragment replaces this screen.
 */
class TicketFragment : Fragment(), View.OnClickListener, TicketGridAdapter.GridClickListener {
    /**
     * Set in onAttach by casting the host, so a host that does not implement VideoDialogView fails
     * there. It is used to frame ResultFragment.
     */
    lateinit var mainInterface: VideoDialogView
    private lateinit var binding: ExtraQuestionsBinding
    private lateinit var gridAdapter: TicketGridAdapter
    /**
     * Optional. When set, its list is refreshed after a result is saved.
     */
    private var updateListener: UpdateListener? = null

    // TicketPagerAdapter keeps these very lists, so extra questions are appended to them.
    private val questions = ArrayList<TicketModel>()
    /**
     * results[i] belongs to questions[i]. Its isAnswer flag blocks a second answer and is what
     * next() searches for.
     */
    private val results = ArrayList<QuestionRepository.ResultTicket>()
    /**
     * Holds the primaryId values of marked questions. It is read from the database once, then kept
     * in step by toggleFavourite.
     */
    private val favourites = mutableSetOf<Int>()
    /**
     * The session size before any extra round. Indexes from mainCount on are extra questions, and
     * their errors are counted separately.
     */
    private var mainCount = 0
    /**
     * Allows the extra round only once, so the next call of finishQuestions saves the result.
     */
    private var extraGiven = false
    private var hints = 0
    /**
     * Measured with elapsedRealtime, so changes to the wall clock do not alter the duration shown
     * or saved.
     */
    private var startTime = 0L

    /**
     * Each getter reads the arguments again, and requireArguments throws for an instance without
     * arguments.
     */
    private val itemId: Int get() = requireArguments().getInt(ID)
    private val name: String get() = requireArguments().getString(NAME).orEmpty()
    private val type: Int get() = requireArguments().getInt(TYPE)
    /**
     * The category arrives as its ordinal, as newInstance stores it.
     */
    private val category: UserCategory get() = TableNames.fromIndex(requireArguments().getInt(CATEGORY))
    private val isExam: Boolean get() = type in EXAM_TYPES

    fun setUpdateListener(listener: UpdateListener) {
        updateListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainInterface = context as VideoDialogView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExtraQuestionsBinding.inflate(inflater, container, false)
        // Clearing first keeps the lists from doubling when the view is created again for the same
        // fragment instance.
        questions.clear()
        results.clear()
        questions.addAll(loadQuestions())
        // Adds one unanswered result per question, so both lists have the same size.
        questions.forEach { _ -> results.add(QuestionRepository.ResultTicket(0, 0, false)) }
        mainCount = questions.size
        favourites.addAll(QuestionRepository.findLinkedQuestionIds(requireContext(), questions, category))
        startTime = SystemClock.elapsedRealtime()

        gridAdapter = TicketGridAdapter(this)
        gridAdapter.addItems(questions.size)
        binding.listView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.listView.adapter = gridAdapter
        // Exams mark only the chosen answer, as the adapter does for mode 2.
        binding.pagerView.adapter =
            TicketPagerAdapter(requireContext(), this, questions, results, if (isExam) 2 else type, category, false)
        // Swipes and grid taps both end here, keeping the strip, counter and star in step with the
        // page shown.
        binding.pagerView.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showPosition(position)
        })
        binding.extraQuestionsView.visibility = View.GONE
        binding.extraQuestionsView.nextButton.setText(R.string.questionNext)
        binding.actionButton.setText(R.string.questionNext)
        // With no questions the button stays hidden, so next() cannot end an empty session.
        binding.actionButton.isVisible = questions.isNotEmpty()
        binding.actionButton.setOnClickListener { next() }
        binding.descriptionText.setText(R.string.questionHint)
        // Hints are offered in training only.
        binding.descriptionText.isVisible = !isExam
        binding.descriptionText.setOnClickListener { showHint() }
        binding.imageView.setImageResource(R.drawable.ic_favorite)
        binding.imageView.setOnClickListener { toggleFavourite() }
        // The listener does not fire for the first page, so position 0 is shown by hand.
        showPosition(0)
        PDDApplication.log(TicketFragment::class.java.simpleName)
        return binding.root
    }

    private fun loadQuestions(): List<TicketModel> {
        val context = requireContext()
        val args = requireArguments()
        // Types 6 and 7 load as 0 and 1. Types 4, 5 and 15 filter a ticket or theme query by an
        // errors table, with 15 reusing the theme query against all_errors. Type 18 and any
        // unlisted type fall to the linked-question list.
        return when (type) {
            0, 6 -> query(QuestionRepository.buildQuestionQuery(0, category, itemId, 0, 0))
            1, 7 -> query(QuestionRepository.buildQuestionQuery(1, category, itemId, args.getInt(THEME), args.getInt(SUBTHEME)))
            4 -> errorsOnly(query(QuestionRepository.buildQuestionQuery(4, category, itemId, 0, 0)), TableNames.errorsTable(category))
            5 -> errorsOnly(query(QuestionRepository.buildQuestionQuery(5, category, itemId, 0, 0)), TableNames.errorsTable(category))
            15 -> errorsOnly(query(QuestionRepository.buildQuestionQuery(5, category, itemId, 0, 0)), TableNames.allErrorsTable(category))
            2, 8 -> QuestionRepository.loadOneRandomPerTicket(context, category)
            3, 9, 10, 11 -> QuestionRepository.loadThreeRandomPerTicket(context, category)
            12 -> QuestionRepository.loadAllQuestions(context, category)
            13 -> QuestionRepository.loadTop100(context, category)
            14 -> QuestionRepository.loadTop50(context, category)
            else -> QuestionRepository.loadQuestionsByLinkedIds(context, category)
        }
    }

    /**
     * Opens and closes its own database for each query and reads every row into a TicketModel in
     * query order.
     */
    private fun query(sql: String): List<TicketModel> {
        val items = ArrayList<TicketModel>()
        val helper = TicketDatabase(requireContext())
        val db = helper.readableDatabase
        val cursor = db.rawQuery(sql, null)
        with(TableNames) { cursor.cursorWalk { items.add(TicketDatabase.queries.readTicket(it)) } }
        cursor.close()
        db.close()
        helper.close()
        return items
    }

    // Keeps the questions whose id has a row in the given errors table of user.db.
    private fun errorsOnly(items: List<TicketModel>, table: String): List<TicketModel> {
        val ids = mutableSetOf<Int>()
        val helper = UserDbHelper(requireContext())
        val db = helper.readableDatabase
        val cursor = db.rawQuery("SELECT question_id FROM $table", null)
        with(TableNames) { cursor.cursorWalk { ids.add(it.getValue<Int>("question_id")) } }
        cursor.close()
        db.close()
        helper.close()
        // The filter keeps the query's order, and an empty errors table gives an empty session.
        return items.filter { it.primaryId in ids }
    }

    private fun showPosition(position: Int) {
        // There is nothing to show for an empty session.
        if (questions.isEmpty()) return
        gridAdapter.setSelectedPosition(position)
        binding.listView.scrollToPosition(position)
        // The counter is 1-based: position 0 of 20 questions fills the string with 1 and 20.
        binding.titleText.text = getString(R.string.questionCounter, position + 1, questions.size)
        // A marked question shows the star fully opaque; others show it at 30%.
        binding.imageView.alpha = if (questions[position].primaryId in favourites) 1f else 0.3f
    }

    override fun onItemClick(position: Int) {
        // Changing the page fires onPageSelected, which updates the strip and counter.
        binding.pagerView.currentItem = position
    }

    /** An answer row was tapped: its tag is "answer<i>", i the 0-based answer index. */
    override fun onClick(v: View) {
        val position = binding.pagerView.currentItem
        // An answered question ignores further taps.
        if (results[position].isAnswer) return
        val answersView = v.parent as AnswersView
        // Answers are stored 1-based. Tag answer0 gives chosen 0 and a stored answer of 1, which
        // is right when correctly is 1.
        val chosen = (v.tag as String).removePrefix("answer").toInt()
        val question = questions[position]
        val right = question.correctly == chosen + 1
        results[position] = QuestionRepository.ResultTicket(chosen, chosen + 1, true)
        question.saveUserAnswer(chosen + 1)
        // An exam marks only the chosen row and moves on at once. Training marks a wrong choice,
        // reveals the right one and waits for the Next button.
        if (isExam) {
            (v as AnswerItemView).setState(8984)
        } else {
            if (!right) (v as AnswerItemView).setState(1556)
            answersView.clickCorrect()
            answersView.getCorrect().setState(8123)
        }
        // The strip state is 3 for every exam answer, so exams do not show right or wrong there.
        // In training it is 1 for right and 2 for wrong.
        gridAdapter.setState(position, if (isExam) 3 else if (right) 1 else 2)
        saveAnswer(question, chosen + 1, right)
        if (isExam) next()
    }

    private fun saveAnswer(question: TicketModel, answer: Int, right: Boolean) {
        val helper = UserDbHelper(requireContext())
        val db = helper.writableDatabase
        // Every answer adds a row here, so repeated attempts at the same question add rows.
        db.insert(TableNames.counterQuestionsTable(category), null,
            contentValuesOf("question_id" to question.primaryId, "is_good" to if (right) 1 else 0))
        val id = arrayOf(question.primaryId.toString())
        // A right answer clears the question from the current errors; all_errors keeps the history.
        db.delete(TableNames.errorsTable(category), "question_id = ?", id)
        // The old rows are deleted first, so a wrong answer leaves exactly one current-error row
        // and one all_errors row per question, each holding the latest answer.
        if (!right) {
            val error = contentValuesOf(
                "question_id" to question.primaryId, "answer_id" to answer,
                "number" to question.id, "theme" to question.theme)
            db.insert(TableNames.errorsTable(category), null, error)
            db.delete(TableNames.allErrorsTable(category), "question_id = ?", id)
            db.insert(TableNames.allErrorsTable(category), null, error)
        }
        db.close()
        helper.close()
    }

    private fun showHint() {
        val position = binding.pagerView.currentItem
        // The page is found by its pager<position> tag. If no view carries that tag, the hint is
        // skipped and not counted.
        val page = binding.pagerView.findViewWithTag<View>("pager$position") ?: return
        page.findViewById<AnswersView>(R.id.answersView).getCorrect().click()
        // Counts every hint, including repeats on the same question. The total goes to
        // ResultFragment.
        hints++
    }

    private fun toggleFavourite() {
        if (questions.isEmpty()) return
        val id = questions[binding.pagerView.currentItem].primaryId
        // The database is written first, then the set, then the star is redrawn.
        val marked = id !in favourites
        QuestionRepository.setQuestionMarked(requireContext(), id, marked, category)
        if (marked) favourites.add(id) else favourites.remove(id)
        showPosition(binding.pagerView.currentItem)
    }

    /** Goes to the next unanswered question, or ends when every question is answered. */
    private fun next() {
        val position = binding.pagerView.currentItem
        // Searches after the current page first, then wraps to the first unanswered question from
        // the start. Example: with 5 questions, page 2 shown and 0, 2, 3, 4 answered, the forward
        // search finds none and the wrap gives 1. With all answered, the session ends.
        val next = (position + 1 until results.size).firstOrNull { !results[it].isAnswer }
            ?: results.indexOfFirst { !it.isAnswer }.takeIf { it >= 0 }
        if (next != null) binding.pagerView.currentItem = next else finishQuestions()
    }

    private fun isRight(index: Int) = questions[index].userAnswer == questions[index].correctly

    /**
     * An exam passes with at most two errors; one or two errors first bring five extra questions
     * each (same position, else same theme), and any error in those fails it. Training passes
     * without errors.
     */
    private fun finishQuestions() {
        // Only main questions count here; extra ones are counted separately below.
        val wrong = (0 until mainCount).count { !isRight(it) }
        // Example: an exam of 20 with 2 wrong gets an extra round and returns. On the next call
        // extraGiven is set, so this check falls through. Types 10 and 11, category A1, and 0 or
        // more than 2 wrong all skip the round.
        if (type in EXTRA_TYPES && category != UserCategory.A1 && !extraGiven && wrong in 1..2) {
            addExtraQuestions(wrong)
            return
        }
        val extraWrong = (mainCount until questions.size).count { !isRight(it) }
        // Example: 20 main plus 10 extra, with 2 wrong and 0 extra wrong, gives right 28 and the
        // exam passes. One extra wrong would fail it.
        val right = questions.size - wrong - extraWrong
        val isGood = if (isExam) wrong <= 2 && extraWrong == 0 else wrong == 0
        val duration = SystemClock.elapsedRealtime() - startTime
        saveResult(right, extraWrong, duration)
        updateListener?.refreshList()
        val args = requireArguments()
        // the result (and the screen "Повторить" opens again) keeps the title this screen was framed under
        val title = tag ?: name
        val result = ResultFragment.newInstance(
            itemId, title, type, isGood, wrong + extraWrong, isExam, "$right/${questions.size}",
            duration, hints, args.getInt(BEST_RESULT), args.getInt(THEME), args.getInt(SUBTHEME), category)
        parentFragmentManager.popBackStack()
        mainInterface.setFrameFragment(result, title)
    }

    private fun saveResult(right: Int, extraWrong: Int, duration: Long) {
        val helper = UserDbHelper(requireContext())
        val db = helper.writableDatabase
        // A tie rewrites the best result just as a better score does.
        if (right >= requireArguments().getInt(BEST_RESULT)) {
            UserDbHelper.insertBestResult(db, type, itemId, right, questions.size, extraWrong,
                questions.size - mainCount, TableNames.bestResultsTable(category))
        }
        // Types 2, 3, 8, 9, 10 and 11 log the exam. Only type 10 also writes its protocol and
        // keeps the last duration and finish time in a separate preferences file.
        if (isExam) UserDbHelper.insertExamLog(db, category, itemId, duration, questions)
        if (type == 10) {
            UserDbHelper.writeExamProtocol(db, questions, TableNames.allaTraProtocolTable(category))
            requireContext().getSharedPreferences("ALLATRA", Context.MODE_PRIVATE).edit()
                .putString("time", formatTime(duration))
                .putString("date", SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT).format(Date()))
                .apply()
        }
        db.close()
        helper.close()
    }

    private fun addExtraQuestions(wrong: Int) {
        // Set before anything else so the round cannot be given twice.
        extraGiven = true
        val extra = ArrayList<TicketModel>()
        val helper = TicketDatabase(requireContext())
        val db = helper.readableDatabase
        // At this point questions holds only the main ones. Each wrong one asks for 5 by its
        // position in the ticket and its theme, passing the main questions plus those already
        // picked.
        for (question in questions.filter { it.userAnswer != it.correctly }) {
            extra.addAll(AppUtils.pickRandomQuestions(db, category, questions + extra, question.numberInTicket, question.theme, 5))
        }
        db.close()
        helper.close()
        val time = formatTime(SystemClock.elapsedRealtime() - startTime)
        // showStats gets the main count, the right count, the elapsed time and the number of extra
        // questions, for example 20, 18, 12:30 and 10.
        binding.extraQuestionsView.showStats(mainCount, mainCount - wrong, time, extra.size)
        binding.extraQuestionsView.visibility = View.VISIBLE
        binding.pagerView.visibility = View.GONE
        // The extra questions join the shared lists only when Next is tapped. The adapter sees
        // them through notifyDataSetChanged.
        binding.extraQuestionsView.setOnNextButtonListener {
            binding.extraQuestionsView.visibility = View.GONE
            binding.pagerView.visibility = View.VISIBLE
            questions.addAll(extra)
            extra.forEach { _ -> results.add(QuestionRepository.ResultTicket(0, 0, false)) }
            gridAdapter.addItems(extra.size)
            binding.pagerView.adapter!!.notifyDataSetChanged()
            // If no extra questions were picked, the session ends at once, and with extraGiven set
            // the result is saved. Otherwise the pager opens the first extra question at
            // mainCount.
            if (extra.isEmpty()) finishQuestions() else binding.pagerView.currentItem = mainCount
            showPosition(binding.pagerView.currentItem)
        }
    }

    /**
     * Minutes do not wrap at an hour: 125000 ms gives 02:05 and 3725000 ms gives 62:05.
     */
    private fun formatTime(ms: Long) = String.format(Locale.ROOT, "%02d:%02d", ms / 60000, ms / 1000 % 60)

    companion object {
        private const val ID = "id"
        private const val NAME = "name"
        private const val TYPE = "type"
        private const val BEST_RESULT = "best_result"
        private const val CATEGORY = "category"
        private const val THEME = "theme"
        private const val SUBTHEME = "subtheme_id"
        // Exams answer without feedback and may pass with up to two errors. Only EXTRA_TYPES can
        // earn the extra round.
        private val EXAM_TYPES = setOf(2, 3, 8, 9, 10, 11)
        private val EXTRA_TYPES = setOf(2, 3, 8, 9)

        // The category is stored as its ordinal. Theme and subtheme are absent here, so they read
        // as 0.
        fun newInstance(id: Int, name: String, type: Int, bestResult: Int, category: UserCategory) =
            TicketFragment().apply {
                arguments = bundleOf(
                    ID to id, NAME to name, TYPE to type, BEST_RESULT to bestResult, CATEGORY to category.ordinal
                )
            }

        /** A theme (filterId = its row id) or a subtheme (datasourceId = theme number, subfilterId = subtheme). */
        fun newInstance(
            filterId: Int, subfilterId: Int, datasourceId: Int, datasourceName: String,
            type: Int, result: Int, category: UserCategory,
        ) = newInstance(filterId, datasourceName, type, result, category).apply {
            // Added to the arguments after creation. loadQuestions reads them for types 1 and 7,
            // and they are passed on to the result.
            requireArguments().putInt(THEME, datasourceId)
            requireArguments().putInt(SUBTHEME, subfilterId)
        }
    }
}
