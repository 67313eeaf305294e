/*
 * Shows the exam list for one licence category with each exam's best stored result, and sends taps
 * either to a ticket screen or to a purchase prompt. The category comes from the arguments written
 * by create, or from user settings when there are none. refreshList builds the fixed exam models,
 * reads one best-result row per exam from the category's results table and hands the list to the
 * adapter. It runs when the view is created, on every resume, and when a TicketFragment opened
 * here calls back through UpdateListener. onAttach must run first, because both host interfaces
 * are taken from the attaching context.
 */
package app.exam

import ru.galretro.pdd.R

import app.billing.PurchaseManager
import app.network.UpdateListener
import app.network.UserSettings
import app.ui.adapters.ExamListAdapter
import app.ui.binding.RecyclerListBinding
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.AppUtils
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.models.ExamModel
import ru.galretro.pdd.models.ItemExam
import ru.galretro.pdd.models.TicketByExamModel
import kotlin.coroutines.CoroutineContext

class ExamFragment : Fragment(), ExamListAdapter.ExamClickListener, UpdateListener, CoroutineScope {
    private val job = Job()
    /**
     * Coroutines started from this fragment run on the main thread under this single job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main
    /**
     * Both fields are set in onAttach from the same context, so the host activity must implement
     * VideoDialogView and PurchaseManager or the casts throw ClassCastException.
     */
    lateinit var mainInterface: VideoDialogView
    lateinit var purchaseManager: PurchaseManager
    /**
     * Created in onCreateView; refreshList dereferences it with !!, so the list must not be
     * refreshed before the view exists.
     */
    private var adapter: ExamListAdapter? = null
    /**
     * Recomputed on every read; the arguments hold the enum ordinal stored by create, and a bundle
     * without "category" yields index 0 from getInt.
     */
    private val currentCategory: UserCategory
        get() = if (arguments != null) TableNames.fromIndex(requireArguments().getInt("category")) else UserSettings.userCategory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainInterface = context as VideoDialogView
        purchaseManager = context as PurchaseManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = RecyclerListBinding.inflate(inflater, container, false)
        with(AppUtils) { binding.progressBar.setProgressTint(ContextCompat.getColor(requireContext(), R.color.progressTint)) }
        val listLayout = binding.contentLayout
        adapter = ExamListAdapter(this)
        binding.listView.setLayoutManager(LinearLayoutManager(activity))
        binding.listView.setAdapter(adapter as ExamListAdapter?)
        listLayout.visibility = View.VISIBLE
        binding.listView.visibility = View.GONE
        // Fills the adapter synchronously, so the list already has its items when the view is
        // returned.
        refreshList()
        listLayout.visibility = View.GONE
        binding.listView.visibility = View.VISIBLE
        PDDApplication.Companion.log(ExamFragment::class.java.simpleName)
        return binding.root
    }

    /**
     * Reloads results each time the screen comes back into view, so scores saved on a ticket
     * screen show up here.
     */
    override fun onResume() {
        refreshList()
        super.onResume()
    }

    override fun refreshList() {
        // Skips the reload when the fragment is detached, since requireContext would throw.
        if (context != null) {
            val db = UserDbHelper(requireContext())
            val database = db.readableDatabase
            val listAdapter = adapter!!
            val exams = ArrayList<TicketByExamModel>()
            val examList = buildExamList()
            // A1 shows only the favorites and the first two exams; every other category gets three
            // more, which fills list positions 3 to 5.
            if (currentCategory != UserCategory.A1) {
                examList.addAll(buildExtraExams())
            }
            for (exam in examList) {
                // The query mixes plain columns with the count() aggregate and has no GROUP BY, so
                // SQLite always returns exactly one row; with no stored result those columns are
                // NULL and getInt reads them as 0.
                val cursor = database.rawQuery(buildResultQuery(exam), null)
                cursor.moveToPosition(-1)
                while (cursor.moveToNext()) {
                    val result = readInt(cursor, "result")
                    // A stored count of 0, which is also what an untried exam reads as, falls back
                    // to the model's default question count.
                    val count = if (readInt(cursor, "count") == 0) exam.exam.defCountQuestions!! else readInt(cursor, "count")
                    val errors = readInt(cursor, "extra_question_error")
                    val selected = readInt(cursor, "extra_question_count")
                    exam.result = ItemExam(result, count, errors, selected)
                    // Type 18 is the favorites entry built in buildExamList; its question count is
                    // replaced by the current number of rows in the category's favorites table,
                    // for example 12 saved questions give a count of 12 in both the model and the
                    // result.
                    if (exam.exam.type == 18) {
                        val cursorFav = database.rawQuery("SELECT count() as count FROM " + TableNames.favoritesTable(currentCategory), null)
                        cursorFav.moveToPosition(-1)
                        while (cursorFav.moveToNext()) {
                            val countFavs = readInt(cursorFav, "count")
                            Log.d("FQ", "FAVS COUNT: $countFavs")
                            exam.exam.defCountQuestions = countFavs
                            exam.result.count = countFavs
                            exam.exam.defCountQuestions
                        }
                        cursorFav.close()
                    }
                    // Each exam is added once per result row, and with the single aggregate row
                    // that is once per exam, keeping the order favorites, exam 1, exam 2 and then
                    // the extras.
                    exams.add(exam)
                }
                cursor.close()
            }
            // Replaces the adapter's items in one call after all queries finish, and only then are
            // the database and helper closed.
            listAdapter.setItems(exams)
            database.close()
            db.close()
        }
    }

    // Reads an integer column by name; a missing column or a value stored with another type is an error
    private fun readInt(cursor: Cursor, column: String): Int {
        cursor.getType(0)
        val columnIndex = cursor.getColumnIndex(column)
        if (columnIndex == -1) {
            throw IllegalStateException("Column with name '$column' not found")
        }
        return when (cursor.getType(columnIndex)) {
            Cursor.FIELD_TYPE_FLOAT -> cursor.getFloat(columnIndex) as Int
            Cursor.FIELD_TYPE_STRING -> cursor.getString(columnIndex) as Int
            Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(columnIndex) as Int
            else -> cursor.getInt(columnIndex)
        }
    }

    /**
     * The three entries every category shows: favorites (id 6, type 18, no default count) and
     * exams 1 and 2 (types 2 and 3), whose per-category numbers are given both to the model and to
     * the initial result count, e.g. 8 and 24 for A1, 20 and 60 otherwise.
     */
    private fun buildExamList(): ArrayList<TicketByExamModel> {
        return arrayListOf(
                TicketByExamModel(ExamModel(6, getString(R.string.favoritesExamName), getString(R.string.favoritesExamDescription), 18, 0), ItemExam(0, 0, 0, 0)),
                TicketByExamModel(ExamModel(1, categoryCaption(currentCategory), categorySummary(currentCategory), 2, categoryLimit(currentCategory)), ItemExam(0, categoryLimit(currentCategory), 0, 0)),
                TicketByExamModel(ExamModel(2, categoryFooter(currentCategory), categoryTag(currentCategory), 3, categoryTimeLimit(currentCategory)), ItemExam(0, categoryTimeLimit(currentCategory), 0, 0)),
        )
    }

    /**
     * Extra exams for the categories other than A1, with ids 3 to 5 and types 12 to 14; their
     * numbers are 360 or 800, then 100 and 50.
     */
    private fun buildExtraExams(): ArrayList<TicketByExamModel> {
        return arrayListOf(
                TicketByExamModel(ExamModel(3, categoryNote(currentCategory), categoryTitle(currentCategory), 12, categoryWidth(currentCategory)), ItemExam(0, categoryWidth(currentCategory), 0, 0)),
                TicketByExamModel(ExamModel(4, categoryDetail(currentCategory), categoryTopic(currentCategory), 13, categoryPassScore(currentCategory)), ItemExam(0, categoryPassScore(currentCategory), 0, 0)),
                TicketByExamModel(ExamModel(5, categoryLabel(currentCategory), categoryRemark(currentCategory), 14, categoryMaxScore(currentCategory)), ItemExam(0, categoryMaxScore(currentCategory), 0, 0)),
        )
    }

    /**
     * Positions follow the list order built in refreshList, so 0 is favorites, 1 is exam 1, and 2
     * to 5 are the remaining exams.
     */
    override fun onExamClick(position: Int, item: TicketByExamModel) {
        if (position == 0) {
            openExamDialog(item)
        } else if (position == 1) {
            // Exam 1 opens directly for every category other than A1; for A1 it opens only once
            // the category is purchased, otherwise the limited-functionality dialog is shown.
            if (currentCategory != UserCategory.A1 || purchaseManager!!.isCategoryPurchased(currentCategory)) {
                openExamDialog(item)
            } else {
                mainInterface!!.onShowDialogAppLimitedFunctional(currentCategory)
            }
        } else if (position == 2 || position == 3 || position == 4 || position == 5) {
            startExam(item)
        }
    }

    /**
     * Gate for positions 2 to 5: these open only for a purchased category.
     */
    private fun startExam(item: TicketByExamModel) {
        if (!purchaseManager.isCategoryPurchased(currentCategory)) {
            mainInterface.onShowDialogAppLimitedFunctional(currentCategory)
        } else {
            openExamDialog(item)
        }
    }

    /**
     * Passes the exam's id, name, type, best correct count and the category to the ticket screen,
     * and registers this fragment as its UpdateListener so its refreshList can reload the results
     * here.
     */
    private fun openExamDialog(item: TicketByExamModel) {
        val tickets = TicketFragment.newInstance(item.exam.id, item.exam.name, item.exam.type, item.result.correct, currentCategory)
        tickets.setUpdateListener(this)
        mainInterface!!.setFrameFragment(tickets, item.exam.name)
    }

    /**
     * The when expressions over UserCategory list every constant, so adding a category makes them
     * fail to compile until each one is given a value.
     */
    private fun categoryCaption(category: UserCategory): String {
        return when (category) {
            UserCategory.A1 -> getString(R.string.examOneNameA1)
            UserCategory.C, UserCategory.D, UserCategory.ABM -> getString(R.string.examOneName)
        }
    }

    private fun categorySummary(category: UserCategory): String {
        return when (category) {
            UserCategory.A1 -> getString(R.string.examOneDescriptionA1)
            UserCategory.C, UserCategory.D, UserCategory.ABM -> getString(R.string.examOneDescription)
        }
    }

    private fun categoryLimit(category: UserCategory): Int {
        return when (category) {
            UserCategory.A1 -> 8
            UserCategory.C, UserCategory.D, UserCategory.ABM -> 20
        }
    }

    private fun categoryTag(category: UserCategory): String {
        return when (category) {
            UserCategory.A1 -> getString(R.string.examTwoDescriptionA1)
            UserCategory.C, UserCategory.D, UserCategory.ABM -> getString(R.string.examTwoDescription)
        }
    }

    private fun categoryTimeLimit(category: UserCategory): Int {
        return when (category) {
            UserCategory.A1 -> 24
            UserCategory.C, UserCategory.D, UserCategory.ABM -> 60
        }
    }

    private fun categoryFooter(category: UserCategory): String {
        return when (category) {
            UserCategory.A1, UserCategory.C, UserCategory.D, UserCategory.ABM -> getString(R.string.examTwoName)
        }
    }

    private fun categoryNote(category: UserCategory): String {
        return getString(R.string.examThreeName)
    }

    private fun categoryTitle(category: UserCategory): String {
        return when (category) {
            UserCategory.A1 -> getString(R.string.examThreeDescriptionA1)
            UserCategory.C, UserCategory.D, UserCategory.ABM -> getString(R.string.examThreeDescription)
        }
    }

    private fun categoryWidth(category: UserCategory): Int {
        return when (category) {
            UserCategory.A1 -> 360
            UserCategory.C, UserCategory.D, UserCategory.ABM -> 800
        }
    }

    private fun categoryTopic(category: UserCategory): String {
        return getString(R.string.examFourDescription)
    }

    private fun categoryRemark(category: UserCategory): String {
        return getString(R.string.examFiveDescription)
    }

    private fun categoryPassScore(category: UserCategory): Int {
        return 100
    }

    private fun categoryDetail(category: UserCategory): String {
        return getString(R.string.examFourName)
    }

    private fun categoryMaxScore(category: UserCategory): Int {
        return 50
    }

    private fun categoryLabel(category: UserCategory): String {
        return getString(R.string.examFiveName)
    }

    /**
     * Builds the SQL by concatenating the two integer fields; for exam 1 this ends with "WHERE
     * type = 2 AND ticket_id = 1".
     */
    private fun buildResultQuery(item: TicketByExamModel): String {
        return "SELECT count, result, extra_question_error, extra_question_count, count() as total FROM " + TableNames.bestResultsTable(currentCategory) + " WHERE type = " + item.exam.type + " AND ticket_id = " + item.exam.id
    }

    companion object {
        /**
         * Stores the category as its ordinal, which currentCategory turns back into a UserCategory
         * through TableNames.fromIndex.
         */
        fun create(userCategory: UserCategory): ExamFragment {
            val fragment = ExamFragment()
            fragment.setArguments(bundleOf(Pair("category", userCategory.ordinal)))
            return fragment
        }
    }
}
