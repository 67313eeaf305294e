/*
 * Shows a user's protocol screen by reading profile values from the "SETTING" preferences and rows
 * from a per-category table in the user database, listing the rows and preparing three PDF page
 * binders from them. A change marker is built by joining profile values, the stored time and date,
 * and every row's numbers, then compared with the marker saved under "hash" in the "ALLATRA"
 * preferences. The action button generates the PDF through a protocol dialog when the markers
 * differ, and otherwise calls the host's hasPermission at once. onAttach must run before
 * onCreateView, and loadQuestions must finish before the button is used, because it assigns the
 * page fields.
 */
package app.allatra

import ru.galretro.pdd.R

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.AppUtils
import app.billing.TableNames
import app.billing.AppUtils.mmToPx
import app.billing.AppUtils.setProgressTint
import app.pdf.ProtocolDialogBuilder
import app.pdf.page.ProtocolPageBase
import app.ui.adapters.ProtocolAdapter
import app.ui.adapters.ProtocolListAdapter
import app.ui.binding.AllaTraBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.VideoDialogView
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.coroutines.CoroutineContext

@Suppress("DEPRECATION")
class AllaTraFragment : Fragment(), CoroutineScope {

    companion object {
        /**
         * One row of the protocol table; an answer counts as correct when answer equals correct,
         * and all four numbers feed the change marker.
         */
        data class QuestionModel(val id: Int, val ticket: Int, val question: Int, val correct: Int, val answer: Int)
    }


    private val job = Job()

    /**
     * Coroutines started from this fragment run on the main dispatcher, so the view updates inside
     * them stay on the UI thread.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    lateinit var mView: AllaTraBinding
    private var adapter: ProtocolAdapter? = null
    private val questions: ArrayList<QuestionModel> = arrayListOf()
    /**
     * Marker saved after the last successful PDF generation; empty until one succeeds.
     */
    private var savedHash = ""
    /**
     * Recomputed by loadQuestions from the current profile, stored time and date, and rows.
     */
    private var currentHash = ""
    lateinit var lkPrefs: SharedPreferences
    lateinit var allaTraPrefs: SharedPreferences

    /**
     * Blocks a second generation while the dialog is working; both dialog callbacks clear it.
     */
    private var loading = false

    private var fullName = ""
    private var phone = ""
    private var androidVersion = ""
    private var deviceModel = ""
    private var date = ""
    private var avatarPath = ""
    /**
     * Assigned only in loadQuestions, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pdf_page1: ProtocolPageBase
    private lateinit var pdf_page2: ProtocolPageBase
    private lateinit var pdf_page3: ProtocolPageBase

    lateinit var mainInterface: VideoDialogView

    /**
     * The host's category picks which table loadQuestions reads and the label printed on page one.
     */
    private fun resolveExamTable(): TableNames.UserCategory = mainInterface.callback

    override fun onAttach(context: Context) {
        // Throws ClassCastException if the host activity does not implement VideoDialogView.
        mainInterface = context as VideoDialogView
        lkPrefs = requireContext().getSharedPreferences("SETTING", Context.MODE_PRIVATE)
        allaTraPrefs = requireContext().getSharedPreferences("ALLATRA", Context.MODE_PRIVATE)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Missing keys yield the empty string, which the screen and the page binders treat as "not
        // set" and hide or replace.
        fullName = lkPrefs.getString("fio", "").toString()
        phone = lkPrefs.getString("phone", "").toString()
        date = lkPrefs.getString("date", "").toString()
        avatarPath = lkPrefs.getString("avatar", "").toString()
        androidVersion = getString(R.string.androidVersionLabel, Build.VERSION.RELEASE)
        deviceModel = getString(R.string.deviceModelLabel, Build.MODEL)
        savedHash = allaTraPrefs.getString("hash", "").toString()
        mView = AllaTraBinding.inflate(inflater, container, false)
        setupViews()
        return mView.getRoot()
    }

    private fun setupViews() {
        adapter = ProtocolAdapter()
        mView.questionsList.apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            adapter = this@AllaTraFragment.adapter
        }

        // An empty name is shown as a fixed placeholder; the same rule is repeated on each PDF
        // page footer.
        mView.fullNameView.text = if (fullName == "") "Неизвестный пользователь" else fullName
        if (phone == "") mView.phoneView.visibility = View.GONE else mView.phoneView.text =
            getString(R.string.phoneLabel, phone)
        if (date == "") mView.dateLabelView.visibility =
            View.GONE else mView.dateLabelView.text = getString(R.string.dateLabel, date)
        mView.androidVersionView.text = androidVersion
        mView.deviceModelView.text = deviceModel
        // The avatar is loaded only when a path is stored and the file still exists on disk.
        if (avatarPath != "" && File(avatarPath).exists()) mView.avatarView.setImageDrawable(
            Drawable.createFromPath(
                avatarPath
            )
        )

        mView.actionButton.setOnClickListener { submitOrOpenProtocol() }
        val loadingProgress = mView.loadingProgress
        val tint = ContextCompat.getColor(requireContext(), R.color.progressTint)
        loadingProgress.setProgressTint(tint)
        // Shows the loading view, loads the rows, then reveals the list, all in order on the main
        // dispatcher; loadQuestions also sets the button text and the page fields.
        launch {
            runBlocking {
                // Show loading
                mView.loadingView.visibility = View.VISIBLE
                mView.questionsList.visibility = View.GONE
                loadQuestions(mView)
                // Hide loading
                mView.loadingView.visibility = View.GONE
                mView.questionsList.visibility = View.VISIBLE
            }
        }
        PDDApplication.log(AllaTraFragment::class.java.simpleName)
    }

    /**
     * Chooses between generating a new PDF and going straight to the host, based on whether the
     * data changed since the last success.
     */
    private fun submitOrOpenProtocol() {
        if (loading) return
        // currentHash always ends with at least the avatar flag "0" or "1", so an empty saved
        // marker never matches and the first tap always generates.
        if (currentHash != savedHash) {
            loading = true
            launch {
                val protocolDialog = ProtocolDialogBuilder(requireContext()).apply {
                    setTitle(R.string.protocolTitle)
                    setMessage(R.string.protocolSubtitle)

                    // Page size of 105 by 148.5 millimetres, converted to pixels through the root
                    // view's mmToPx.
                    setWidth(mView.root.mmToPx(105f))
                    setHeight(mView.root.mmToPx(148.5f))
                    setOrientation(ProtocolDialogBuilder.Orientation.PORTRAIT)
                    setFileName("AllaTraProtocol")
                    setOutputDir(requireContext().getExternalFilesDir(null))
                    setShareEnabled(false)

                    setCallback(object : ProtocolDialogBuilder.Callback {
                        // Saving the marker here means later taps with unchanged data skip
                        // regeneration and open the protocol directly.
                        override fun onSuccess(file: File) {
                            mView.actionButton.setText(R.string.openProtocolButton)
                            allaTraPrefs.edit().putString("hash", currentHash).apply()
                            savedHash = currentHash
                            loading = false
                            mainInterface.hasPermission(fullName)
                        }

                        // The marker is not saved on failure, so the next tap tries again; loading
                        // is cleared to allow that.
                        override fun onError(e: Exception) {
                            Toast.makeText(this@AllaTraFragment.context, R.string.pdfErrorMessage, Toast.LENGTH_LONG)
                                .show()
                            loading = false
                            val sw = StringWriter()
                            e.printStackTrace(PrintWriter(sw))
                            Log.e("PDF_MY_XML", sw.toString())
                        }
                    })

                    // Pages are added in order; each binder slices questions by its own fixed
                    // index range.
                    addPage(pdf_page1)
                    addPage(pdf_page2)
                    addPage(pdf_page3)
                }

                protocolDialog.show(context)
            }
            // Set right after launching the dialog; onSuccess later switches it back to the open
            // label.
            mView.actionButton.setText(R.string.generateProtocolButton)
        } else {
            // Unchanged data goes straight to the host with the user's name.
            mainInterface.hasPermission(fullName)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the avatar path so a picture changed while this screen was hidden appears on
        // return.
        avatarPath = lkPrefs.getString("avatar", "").toString()
        if (avatarPath != "" && File(avatarPath).exists()) mView.avatarView.setImageDrawable(
            Drawable.createFromPath(
                avatarPath
            )
        )
    }

    /**
     * Fills questions from the category table, refreshes the adapter, counts correct answers,
     * builds currentHash, fills the summary views and creates the three page binders that capture
     * correctCount.
     */
    fun loadQuestions(view: AllaTraBinding) {
        questions.clear()

        // Reads an integer column; a missing column or a non-integer value fails
        fun Cursor.readInt(column: String): Int {
            getType(0)
            val index = getColumnIndex(column)
            // check throws IllegalStateException naming the column when the query result lacks it.
            check(index != -1) { "Column with name '$column' not found" }
            return when (getType(index)) {
                // Integer columns are read directly with getInt.
                Cursor.FIELD_TYPE_INTEGER -> getInt(index)
                Cursor.FIELD_TYPE_FLOAT -> getFloat(index) as Int
                Cursor.FIELD_TYPE_STRING -> getString(index) as Int
                Cursor.FIELD_TYPE_BLOB -> getBlob(index) as Int
                else -> getInt(index)
            }
        }

        val context = requireContext()
        // The table name comes from TableNames for the host's current category.
        val sql = "SELECT * FROM " + TableNames.allaTraProtocolTable(resolveExamTable())
        val helper: SQLiteOpenHelper = UserDbHelper(context)
        val database: SQLiteDatabase = helper.readableDatabase
        val cursor = database.rawQuery(sql, null)
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            val list = ArrayList<QuestionModel>()
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                // Each row becomes one QuestionModel with its five columns read by name.
                list.add(
                    QuestionModel(
                        cursor.readInt("id"),
                        cursor.readInt("ticket"),
                        cursor.readInt("question"),
                        cursor.readInt("correct"),
                        cursor.readInt("answer")
                    )
                )
            }
            cursor.close()
            questions.addAll(list)
        }
        cursor.close()
        database.close()
        helper.close()
        // Non-null here because setupViews creates the adapter before starting the load.
        adapter!!.setItems(questions)
        adapter!!.notifyDataSetChanged()
        var correctCount = 0
        val time = allaTraPrefs.getString("time", "")
        val dbDate = allaTraPrefs.getString("date", "")

        // Example: name "A", phone "1", date "2", time "3", stored date "4" and no avatar give
        // "A12340"; a row with ticket 5, question 7, answer 2, correct 2 then appends "5722".
        currentHash = fullName + phone + date + time + dbDate
        currentHash += if (avatarPath == "") "0" else "1"
        for (_question in questions) {
            // A row counts toward correctCount only when its answer equals its correct value.
            if (_question.answer == _question.correct) correctCount++
            currentHash += "${_question.ticket}${_question.question}${_question.answer}${_question.correct}"
        }

        @Suppress("RemoveRedundantQualifierName")
        with(view) {
            // correctCount and the number of rows fill the result format, e.g. 17 and 60.
            correctCountView.text = getString(R.string.resultCountFormat, correctCount, questions.size)
            timeView.text = time
            protocolDateView.text = getString(R.string.protocolDateFormat, dbDate)
            actionButton.setText(R.string.openProtocolButton)
        }

        // Page one binds rows 0 through 20, that is 21 rows, plus the profile block; slice needs
        // at least 21 rows or throws IndexOutOfBoundsException.
        pdf_page1 = object : ProtocolPageBase(this.context, R.layout.pdf_page1_layout) {
            override fun onBindView(view: View) {
                val firstList = view.findViewById<View>(R.id.page1QuestionsList) as ListView
                val header = layoutInflater.inflate(R.layout.header_layout, null)
                val sub = 0..20
                val examQuestions = ArrayList(questions.slice(sub))
                val examTableLabel = view.findViewById<TextView>(R.id.examTableLabel)
                examTableLabel.text = getString(R.string.examTableLabel, resolveExamTable().name)
                firstList.addHeaderView(header)
                firstList.adapter = ProtocolListAdapter(requireContext(), examQuestions)
                (view.findViewById<View>(R.id.fullNameView) as TextView).text =
                    if (fullName == "") "Неизвестный пользователь" else fullName
                val mPhone = view.findViewById<View>(R.id.phoneView) as TextView
                if (phone == "") mPhone.visibility = View.GONE else mPhone.text =
                    getString(R.string.phoneLabel, phone)
                val mDate = view.findViewById<View>(R.id.dateLabelView) as TextView
                if (date == "") mDate.visibility = View.GONE else mDate.text =
                    getString(R.string.dateLabel, date)
                (view.findViewById<View>(R.id.androidVersionView) as TextView).text = androidVersion
                (view.findViewById<View>(R.id.deviceModelView) as TextView).text = deviceModel
                if (avatarPath != "" && File(avatarPath).exists()) (view.findViewById<View>(R.id.avatarView) as ImageView).setImageDrawable(
                    Drawable.createFromPath(avatarPath)
                )
                (view.findViewById<View>(R.id.footerView) as TextView).text = getString(
                    R.string.protocolFooterFormat, getString(R.string.protocolName),
                    getString(R.string.protocolFooterSource), if (fullName != "") fullName
                    else "Неизвестный пользователь", deviceModel, phone
                )
            }
        }

        // Page two binds rows 21 through 51, 31 rows, so at least 52 rows must exist.
        pdf_page2 = object : ProtocolPageBase(this.context, R.layout.pdf_page2_layout) {
            override fun onBindView(view: View) {
                val secondList = view.findViewById<View>(R.id.page2QuestionsList) as ListView
                val sub = 21..51
                val sheetNumberTwoQuestions = ArrayList(questions.slice(sub))
                val header = layoutInflater.inflate(R.layout.header_layout, null)
                secondList.addHeaderView(header)
                secondList.adapter = ProtocolListAdapter(requireContext(), sheetNumberTwoQuestions)
                (view.findViewById<View>(R.id.footerView) as TextView).text = getString(
                    R.string.protocolFooterFormat, getString(R.string.protocolName),
                    getString(R.string.protocolFooterSource), if (fullName == "") "Неизвестный пользователь"
                    else fullName, deviceModel, phone
                )
            }
        }

        // Page three takes every row from index 52 on; with exactly 52 rows its list is empty but
        // still gets its header and footer.
        pdf_page3 = object : ProtocolPageBase(this.context, R.layout.pdf_page3_layout) {
            override fun onBindView(view: View) {
                val thirdList = view.findViewById<View>(R.id.page3QuestionsList) as ListView
                val sub = 52 until questions.size
                val sheetNumberThreeQuestions = ArrayList(questions.slice(sub))
                val header = layoutInflater.inflate(R.layout.header_layout, null)
                // The footer row carries the result count captured from loadQuestions and the
                // stored time.
                val footer = layoutInflater.inflate(R.layout.footer_layout, null)
                footer.findViewById<TextView>(R.id.resultCountFooterView).text =
                    getString(R.string.resultCountFormat, correctCount, questions.size)
                footer.findViewById<TextView>(R.id.timeFooterView).text =
                    allaTraPrefs.getString("time", "")
                // Unlike the screen view, the stored date is shown here as is, without the
                // protocol date format.
                view.findViewById<TextView>(R.id.protocolDateView).text =
                    allaTraPrefs.getString("date", "")
                thirdList.addHeaderView(header)
                thirdList.addFooterView(footer)
                thirdList.adapter = ProtocolListAdapter(requireContext(), sheetNumberThreeQuestions)
                (view.findViewById<View>(R.id.footerView) as TextView).text = getString(
                    R.string.protocolFooterFormat, getString(R.string.protocolName),
                    getString(R.string.protocolFooterSource), if (fullName == "") "Неизвестный пользователь"
                    else fullName, deviceModel, phone
                )
            }
        }
    }
}
