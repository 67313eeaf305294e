/*
 * Shows the outcome of a finished test or exam run and routes the user onward from it. Arguments
 * are read into fields in onCreate, and onCreateView then builds the screen from them. It also
 * checks and stores achievements in the user database, and asks HintDialogs to show hints using
 * the saved video progress for the current theme. Button taps reach onClick and are passed to
 * MainInterface, which is taken from the host in onAttach. Every database helper here opens a
 * fresh UserDbHelper or TicketDatabase and closes it before returning.
 */
package app.exam

import ru.galretro.pdd.R

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.billing.HintDialogs
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import app.database.TicketDatabase
import app.allatra.AllaTraFragment
import app.pdd.ui.HomeMenuFragment
import app.ui.binding.ButtonPanelBinding
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.galretro.pdd.MainInterface
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.models.ThemeModel
import brilevan.AchievementDialog

/**
 * Acts as its own click listener, so a single onClick receives the taps from every button and
 * picks the action by view id.
 */
class ResultFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onAttach from the host context, so it is ready before onCreateView and any click
     * handler use it.
     */
    lateinit var mainInterface: MainInterface
    private var itemId: Int = 0
    private var title: String? = null
    private var type: Int = 0
    private var isGood: Boolean = false
    private var errorsCount: Int = 0
    private var isExam: Boolean = false
    private var answer: String? = null
    private var time: Long = 0
    private var hint: Int = 0
    private var bestResult: Int = 0
    /**
     * Keeps ABM when no arguments are supplied, because onCreate only overwrites fields inside
     * arguments?.let.
     */
    private var category: UserCategory = UserCategory.ABM

    /**
     * Only newInstance puts subtheme_id and theme into the arguments, so a fragment built by
     * newInstanceBasic keeps the defaults read in onCreate.
     */
    private var subthemeId = 0
    private var theme = 0

    private lateinit var image: ImageView
    private lateinit var titleView: TextView
    private lateinit var text: TextView
    private lateinit var close: Button
    private lateinit var repeat: Button
    private lateinit var toTickets: Button
    private lateinit var toVideo: Button
    private lateinit var toProtocol: Button
    private lateinit var binding: ButtonPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are null, every field keeps its declared default.
        arguments?.let {
            itemId = it.getInt(ID)
            subthemeId = it.getInt("subtheme_id", 0)
            // Turns the stored integer back into a category. For example 2 becomes D, 3 becomes
            // A1, and 0, a missing key or any unlisted value becomes ABM. The factories write
            // userCategory.ordinal under this key.
            category = when(it.getInt("category")) {
                1 -> UserCategory.C
                2 -> UserCategory.D
                3 -> UserCategory.A1
                else -> UserCategory.ABM
            }
            // Falls back to 3 when the key is absent, which happens for fragments created by
            // newInstanceBasic.
            theme = it.getInt("theme", 3)
            title = it.getString(ARG_TITLE)
            type = it.getInt(ARG_TYPE)
            isGood = it.getBoolean(ARG_ISGOOD)
            errorsCount = it.getInt(ARG_ERRORCOUNT)
            isExam = it.getBoolean(ARG_ISEXAM)
            answer = it.getString(ARG_ANSWER)
            time = it.getLong(ARG_TIME)
            hint = it.getInt(HINT)
            bestResult = it.getInt(BEST_RESULT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before bindViews runs, because bindViews reads every view from
        // it.
        binding = ButtonPanelBinding.inflate(inflater, container, false)

        // bindViews assigns the lateinit buttons that setClickListeners then reads. Reversing the
        // two calls would throw UninitializedPropertyAccessException.
        bindViews()
        setClickListeners()
        // Runs each time the view is created, so it may insert database rows and show achievement
        // dialogs before the layout is returned.
        checkAchievements()
        HintDialogs.showHintsForState(
            this,
            category,
            type,
            errorsCount,
            isExam,
            loadProgress(theme)
        )
        PDDApplication.log(ResultFragment::class.java.simpleName)
        return binding.root
    }

    /**
     * Returns true only for a passed run whose type appears in ResultTypes.primaryTypes() or
     * ResultTypes.secondaryTypes(). A failed run always returns false.
     */
    private fun isSpecialType(): Boolean {
        var isSpecialType = false
        if (isGood) {
            if (ResultTypes.primaryTypes().contains(type) || ResultTypes.secondaryTypes().contains(type)) {
                isSpecialType = true
            }
        }
        return isSpecialType
    }

    /**
     * The three checks run in order and do not stop one another. A return inside one only ends
     * that function, so a single result can open more than one achievement dialog.
     */
    private fun checkAchievements() {
        checkFirstAchievement()
        checkTicketAchievements()
        checkCategoryAchievements()
    }

    private fun checkCategoryAchievements() {
        // Because of the else-if, a passed type 2 run can only lead to achievement 4, and a passed
        // type 3 or 10 run can only lead to achievement 5.
        if (type == 2 && isGood && !hasAchievement(4)) {
            showAchievementDialog(4)
        } else if ((type == 3 ||
                    type == 10)
            && isGood && !hasAchievement(5)) {
            showAchievementDialog(5)
        }
        // Stores the result for types 2, 3 and 10 whether the run passed or not. Dialogs 6 and 7
        // appear only when the stored good count equals exactly 5 or exactly 10 at this moment.
        when (type) {
            2, 3, 10 -> {
                saveGoodAnswer(isGood)
                when (countGoodAnswers()) {
                    5 -> {
                        if (!hasAchievement(6)) {
                            showAchievementDialog(6)
                        }
                    }
                    10 -> {
                        if (!hasAchievement(7)) {
                            showAchievementDialog(7)
                        }
                    }
                }
            }
        }
    }

    /**
     * Grants achievement 0 the first time a type 0 run is passed. The return ends only this
     * function.
     */
    private fun checkFirstAchievement() {
        if (type == 0) {
            if (isGood) {
                if (!hasAchievement(0)) {
                    showAchievementDialog(0)
                    return
                }
            }
        }
    }

    /**
     * For a passed type 1 run, records itemId first and then counts distinct recorded ids, so
     * passing the same item again adds no progress. Dialogs fire only when the count is exactly 5,
     * 15 or 28.
     */
    private fun checkTicketAchievements() {
        when {
            type == 1 -> {
                if (isGood) {
                    saveThemeId(itemId)
                    when (countDistinctThemes()) {
                        5 -> {
                            if (!hasAchievement(1)) {
                                showAchievementDialog(1)
                                return
                            }
                        }
                        15 -> {
                            if (!hasAchievement(2)) {
                                showAchievementDialog(2)
                                return
                            }
                        }
                        28 -> {
                            if (!hasAchievement(3)) {
                                showAchievementDialog(3)
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps minutes within the hour and seconds within the minute, and drops hours. For example,
     * 3,725,000 ms is 62 min 5 s; minutes = 62 − 60 = 2 and seconds = 3725 − 3720 = 5, giving
     * "02:05". Locale.ROOT keeps the digits ASCII.
     */
    private fun formatTime(timeMs: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeMs))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeMs))
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds)
    }

    /**
     * Fails fast when the host does not implement MainInterface, and rethrows with a message that
     * names the host class.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainInterface = try {
            context as MainInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("${context.javaClass.simpleName} must implement MainInterface")
        }
    }

    /**
     * For C, D and ABM, goes back through runWithCallback. For A1, hides the dialog, moves to step
     * 0 and sets the home fragment built by newInstanceAfterClose.
     */
    private fun exitScreen(){
        when(category) {
            UserCategory.C, UserCategory.D, UserCategory.ABM -> mainInterface.runWithCallback { mainInterface.onBackPressed() }
            UserCategory.A1-> {
                mainInterface.hideDialog()
                mainInterface.showStep(0)
                mainInterface.setFrameFragment(HomeMenuFragment.newInstanceAfterClose(), resources.getString(R.string.home_title))
            }
        }
    }

    /**
     * Any view id not listed here is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.backButton -> navigateBack()
            R.id.resultRepeat -> repeat()
            R.id.resultThemeList -> openThemeList()
            R.id.playMarketLink -> openStorePage()
            R.id.hintButton -> showInfo()
            R.id.resultClose -> exitScreen()
        }
    }

    private fun navigateBack() {
        mainInterface.onBackPressed()
    }

    /**
     * Does nothing when title is null. Otherwise it maps type to the mode passed on: 11→10, 6→0,
     * 8→2 and 9→3, while 1 and 7 open the player dialog with 1. Any other type is passed
     * unchanged, so type 2 calls showNotice with 2.
     */
    private fun repeat() {
        val localTitle = title ?: return
        when (type) {
            11 ->  mainInterface.showNotice(itemId, localTitle, 10, bestResult, category)
            6 -> mainInterface.showNotice(itemId, localTitle, 0, bestResult, category)
            1, 7 -> mainInterface.showPlayerDialog(
                itemId,
                subthemeId,
                theme,
                localTitle,
                1,
                bestResult,
                category
            )
            8 -> mainInterface.showNotice(
                itemId,
                localTitle,
                2,
                bestResult,
                category
            )
            9 -> mainInterface.showNotice(
                itemId,
                localTitle,
                3,
                bestResult,
                category
            )
            else -> mainInterface.showNotice(itemId, localTitle, type, bestResult, category)
        }
    }

    /**
     * Hands the current category to the host's showFallback.
     */
    private fun openThemeList() {
        mainInterface.showFallback(category)
    }

    /**
     * Opens a fixed web address with ACTION_VIEW. startActivity throws ActivityNotFoundException
     * if no installed app can handle it.
     */
    private fun openStorePage() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
            "https://play.google.com/store/apps/details?id=ru.galretro.pdd"
        ))
        startActivity(intent)
    }

    /**
     * Returns true if the achievments table holds any row with this id. Any exception returns
     * false, so on a database error the caller treats the achievement as not yet earned.
     */
    private fun hasAchievement(achievementId : Int): Boolean {
        var hasAchievement = false
        try {
            val selectQuery = "SELECT achievment_id FROM achievments WHERE achievment_id = $achievementId"
            val dbHelper = UserDbHelper(requireContext())
            val db = dbHelper.readableDatabase
            val c = db.rawQuery(selectQuery, null)
            c.moveToPosition(-1)
            while (c.moveToNext()) {
                if(c.count > 0) hasAchievement = true
            }
            c.close()
            db.close()
            dbHelper.close()
        } catch (e: Exception) {
            return false
        }
        return hasAchievement
    }

    /**
     * Inserts one row without checking for duplicates, so callers check hasAchievement first.
     * Errors are swallowed, and then the row is simply not written.
     */
    private fun saveAchievement(achievementId : Int) {
        try {
            val dbHelper = UserDbHelper(requireContext())
            val db = dbHelper.writableDatabase
            val cv = ContentValues()
            cv.put("achievment_id", achievementId)
            db.insert("achievments", null, cv)
            db.close()
            dbHelper.close()
        } catch (e: Exception) {
        }
    }

    /**
     * A failed run deletes the stat ticket for itemId from the category's stat table. A passed run
     * adds an is_good = 1 row to the exam counter table. Because only good rows are added there,
     * countGoodAnswers never goes down here.
     */
    private fun saveGoodAnswer(isGood : Boolean) {
        try {
            val dbHelper = UserDbHelper(requireContext())
            val db = dbHelper.writableDatabase
            if(!isGood) {
                UserDbHelper.deleteStatTicket(db, itemId, TableNames.statTicketsTable(category))
            } else {
                val cv = ContentValues()
                cv.put("is_good", 1)
                db.insert(TableNames.counterExamsTable(category), null, cv)
            }
            db.close()
            dbHelper.close()
        } catch (e: Exception) {
        }
    }

    /**
     * Adds one row for every passed run, duplicates included. countDistinctThemes removes the
     * duplicates when it counts.
     */
    private fun saveThemeId(themeId : Int) {
        try {
            val dbHelper = UserDbHelper(requireContext())
            val db = dbHelper.writableDatabase
            val cv = ContentValues()
            cv.put("theme_id", themeId)
            db.insert(TableNames.counterThemesTable(category), null, cv)
            db.close()
            dbHelper.close()
        } catch (e: Exception) {
        }
    }

    /**
     * The aggregate query returns one row holding the number of good rows. Any error returns 0,
     * which matches neither 5 nor 10 in checkCategoryAchievements.
     */
    private fun countGoodAnswers(): Int {
        var counter = 0
        try {
            val selectQuery = "SELECT COUNT(*) as count FROM ${TableNames.counterExamsTable(category)} WHERE is_good = 1"
            val dbHelper = UserDbHelper(requireContext())
            val db = dbHelper.readableDatabase
            val c = db.rawQuery(selectQuery, null)
            c.moveToPosition(-1)
            while (c.moveToNext()){
                if(c.moveToFirst()) {
                    counter = c.getInt(c.getColumnIndexOrThrow("count"))
                }
            }
            c.close()
            db.close()
            dbHelper.close()
        } catch (e: Exception) {
            return 0
        }
        return counter
    }

    /**
     * Counts distinct theme_id values. For example, rows 4, 4 and 9 give 2. Any error returns 0.
     */
    private fun countDistinctThemes(): Int {
        var counter = 0
        try {
            val selectQuery = "SELECT COUNT(DISTINCT theme_id) as count FROM ${TableNames.counterThemesTable(category)}"
            val dbHelper = UserDbHelper(requireContext())
            val db = dbHelper.readableDatabase
            val c = db.rawQuery(selectQuery, null)
            c.moveToPosition(-1)
            while (c.moveToNext()){
                if(c.moveToFirst()) {
                    counter = c.getInt(c.getColumnIndexOrThrow("count"))
                }
            }
            c.close()
            db.close()
            dbHelper.close()
        } catch (e: Exception) {
            return 0
        }
        return counter
    }

    /**
     * First collects the distinct theme ids from the errors table for this itemId. It then reads
     * their names from the themes table through TicketDatabase. The result pairs a display string
     * with the matching ids.
     */
    private fun loadThemes(): Pair<String, Collection<Int>> {
        val idList = mutableSetOf<Int>()
        val selectQuery = "SELECT DISTINCT theme FROM ${TableNames.errorsTable(category)} WHERE number = $itemId"
        val dbHelper = UserDbHelper(requireContext())
        val db = dbHelper.readableDatabase
        val c = db.rawQuery(selectQuery, null)
        c.moveToPosition(-1)
        while (c.moveToNext()){
            c.moveToPosition(-1)
            while (c.moveToNext()) {
                val columnIndex = c.getColumnIndex("theme")
                check(columnIndex != -1) { "Column with name 'theme' not found" }
                // Only integer (or null) cells are read as Int; other stored types fail the cast
                idList.add(
                    when (c.getType(columnIndex)) {
                        Cursor.FIELD_TYPE_FLOAT -> c.getFloat(columnIndex) as Int
                        Cursor.FIELD_TYPE_STRING -> c.getString(columnIndex) as Int
                        Cursor.FIELD_TYPE_BLOB -> c.getBlob(columnIndex) as Int
                        else -> c.getInt(columnIndex)
                    }
                )
            }
            c.close()
        }
        c.close()
        db.close()
        dbHelper.close()
        // Stops early with an empty string and an empty list. Continuing would build "IN ()",
        // which SQLite rejects.
        if(idList.isEmpty()) return Pair("", listOf())
        // Joins the ids for the IN clause; for example, the set {3, 7} becomes "3,7".
        val idArray = idList.joinToString(",")
        val themeList = mutableListOf<ThemeModel>()
        val themesQuery = "SELECT id, name FROM ${TableNames.themesTable(category)} WHERE id IN ($idArray)"
        // Theme names live in TicketDatabase, which is separate from the user database that holds
        // the error rows.
        val themesDbHelper = TicketDatabase(requireContext())
        val themesDb = themesDbHelper.readableDatabase
        val themeCursor = themesDb.rawQuery(themesQuery, null)
        themeCursor.moveToPosition(-1)
        while (themeCursor.moveToNext()){
            themeCursor.moveToPosition(-1)
            while (themeCursor.moveToNext()) {
                val columnId = themeCursor.getColumnIndex("id")
                check(columnId != -1) {"Column with name 'id' not found"}
                val itemId = when (themeCursor.getType(columnId)) {
                    Cursor.FIELD_TYPE_FLOAT -> themeCursor.getFloat(columnId) as Int
                    Cursor.FIELD_TYPE_STRING -> themeCursor.getString(columnId) as Int
                    Cursor.FIELD_TYPE_BLOB -> themeCursor.getBlob(columnId) as Int
                    else -> themeCursor.getInt(columnId)
                }
                val columnName = themeCursor.getColumnIndex("name")
                check(columnName != -1) {"Column with name 'name' not found"}
                val name = when (themeCursor.getType(columnName)) {
                    Cursor.FIELD_TYPE_INTEGER -> themeCursor.getInt(columnName) as String
                    Cursor.FIELD_TYPE_FLOAT -> themeCursor.getFloat(columnName) as String
                    Cursor.FIELD_TYPE_BLOB -> themeCursor.getBlob(columnName) as String
                    else -> themeCursor.getString(columnName) as String
                }
                themeList.add(ThemeModel(
                    itemId,
                    name
                ))
            }
            themeCursor.close()
        }
        themeCursor.close()
        themesDb.close()
        themesDbHelper.close()
        // The prefix is added once, to the whole string. For example, names A and B give "\n - A;
        // B". The second component keeps the non-null theme ids.
        val themeName = themeList
            .joinToString (separator = "; ", prefix = "\n - ", postfix = "") { it.name }
        val themeIds = themeList.mapNotNull { it.themeId }
        return Pair(themeName, themeIds)
    }

    /**
     * Averages viewed/fullTime over this theme's rows in the viewed-video table, and "* 1.0"
     * forces floating-point division. For example, rows 30/60 and 60/60 give (0.5 + 1.0) / 2 =
     * 0.75. Any exception returns 0F.
     */
    private fun loadProgress(themeId: Int): Float {
        var floatProgress = 0F
        try {
            val selectQuery =
                "SELECT sum(viewed*1.0/fullTime)/count() as progress FROM ${TableNames.viewedVideoTable(category)} WHERE theme = $themeId"
            val dbHelper = UserDbHelper(requireContext())
            val db = dbHelper.readableDatabase
            val c = db.rawQuery(selectQuery, null)
            c.moveToPosition(-1)
            while (c.moveToNext()) {
                c.moveToPosition(-1)
                while (c.moveToNext()) {
                    val columnIndex = c.getColumnIndex("progress")
                    if (columnIndex != -1) {
                        floatProgress = c.getFloat(columnIndex)
                    }
                }
                c.close()
            }
            c.close()
            db.close()
            dbHelper.close()
        } catch (ignored: Exception) {
            return 0F
        }
        return floatProgress
    }

    /**
     * Builds the body text from separate lines joined with "\n". It has the answer line when
     * answer is not null, then the time for exams or the hint count otherwise. For type 0 it adds
     * the error themes, and that case queries both databases.
     */
    private fun buildDescription(): String {
        val info = mutableListOf<String>()
        answer?.let { info.add(getString(R.string.result_answer, it)) }
        when {
            isExam -> info.add(getString(R.string.result_time, formatTime(time)))
            else -> info.add(getString(R.string.result_hints, hint))
        }

        when(type) {
            0 -> {
                val themes = loadThemes().first
                if(themes.isNotEmpty()) info.add(getString(R.string.result_error_themes, themes))
            }
        }
        return info.joinToString("\n")
    }

    /**
     * Picks one of four strings from isExam and isGood.
     */
    private fun getTitleText() : String {
        return when {
            isExam -> getString(if (isGood) R.string.exam_passed else R.string.exam_failed)
            else -> getString(if (isGood) R.string.training_passed else R.string.training_failed)
        }
    }

    /**
     * Replaces the frame content and then clears the back stack for every category, so back cannot
     * return to this result.
     */
    private fun showInfo() {
        when(category) {
            UserCategory.C, UserCategory.D, UserCategory.ABM -> {
                mainInterface.setFrameFragment(AllaTraFragment(), getString(R.string.local_exam_title), true)
                mainInterface.clearBackStack()
            }
            UserCategory.A1 -> {
                mainInterface.hideDialog()
                mainInterface.showStep(0)
                mainInterface.setFrameFragment(HomeMenuFragment.newInstance(), resources.getString(R.string.home_title))
                mainInterface.clearBackStack()
            }
        }
    }

    /**
     * The achievement is saved right after show is called, whether or not the dialog is ever seen.
     * The tag "dialog_achievement" is shared by every achievement dialog.
     */
    private fun showAchievementDialog(achievementId: Int){
        val dialog = AchievementDialog.newInstance(achievementId)
        dialog.show(requireActivity().supportFragmentManager, "dialog_achievement")
        saveAchievement(achievementId)
    }

    /**
     * Wires five buttons. The sixth button gets its listener in bindViews.
     */
    private fun setClickListeners() {
        close.setOnClickListener(this)
        repeat.setOnClickListener(this)
        toTickets.setOnClickListener(this)
        toVideo.setOnClickListener(this)
        toProtocol.setOnClickListener(this)
    }

    /**
     * Note the crossed names: the titleView field holds binding.subtitleView, and the text field
     * holds binding.titleView.
     */
    private fun bindViews() {
        image = binding.iconView
        titleView = binding.subtitleView
        text = binding.titleView

        close = binding.firstButton
        repeat = binding.thirdButton
        toTickets = binding.fourthButton
        toVideo = binding.fifthButton
        toProtocol = binding.secondButton

        // Настройка видимости для специальных кнопок
        binding.sixthButton.apply {
            // Visible only when isSpecialType() is true. It gets a listener even when hidden.
            visibility = if (isSpecialType()) View.VISIBLE else View.GONE
            setOnClickListener(this@ResultFragment)
        }

        // Настройка видимости для протокола
        toProtocol.isVisible = type == 10 || type == 11

        // Настройка внешнего вида
        image.setImageResource(
            if (isGood) R.drawable.ic_lesson_valid
            else R.drawable.ic_hint_info
        )

        // Green for a pass and red for a failure, applied to the view the titleView field holds.
        titleView.setTextColor(
            Color.parseColor(if (isGood) "#40D092" else "#FF6047")
        )

        titleView.text = getTitleText()
        text.text = buildDescription()
    }

    /**
     * These keys are shared by both factories and onCreate. "category", "theme" and "subtheme_id"
     * are written as literals in both places and must match.
     */
    companion object Factory{
        private const val ID = "id"
        private const val ARG_TITLE = "title"
        private const val ARG_TYPE = "type"
        private const val ARG_ISGOOD = "is_good"
        private const val ARG_ERRORCOUNT = "errors_count"
        private const val ARG_ISEXAM = "is_exam"
        private const val ARG_ANSWER = "answer"
        private const val ARG_TIME = "time"
        private const val HINT = "hint"
        private const val BEST_RESULT = "best_result"

        /**
         * Stores the category as its ordinal, which onCreate maps back, and also stores theme and
         * subtheme_id for repeat and loadProgress.
         */
        fun newInstance(
            id: Int,
            title: String,
            type: Int,
            isGood: Boolean,
            errorsCount: Int,
            isExam: Boolean,
            answer: String,
            time: Long,
            hint: Int,
            bestResult: Int,
            theme: Int,
            subthemeId: Int,
            userCategory: UserCategory) = ResultFragment().apply {
            arguments = bundleOf(
                ID to id,
                "category" to userCategory.ordinal,
                ARG_TITLE to title,
                ARG_TYPE to type,
                ARG_ISGOOD to isGood,
                ARG_ERRORCOUNT to errorsCount,
                ARG_ISEXAM to isExam,
                ARG_ANSWER to answer,
                ARG_TIME to time,
                HINT to hint,
                BEST_RESULT to bestResult,
                "theme" to theme,
                "subtheme_id" to subthemeId
            )
        }

        /**
         * Leaves out theme and subtheme_id, so onCreate falls back to theme 3 and subtheme 0.
         */
        fun newInstanceBasic(id: Int,
                             title: String,
                             type: Int,
                             isGood: Boolean,
                             errorsCount: Int,
                             isExam: Boolean,
                             answer: String,
                             time: Long,
                             hint: Int,
                             bestResult: Int,
                             userCategory: UserCategory)
                = ResultFragment().apply {
            arguments = bundleOf(
                ID to id,
                "category" to userCategory.ordinal,
                ARG_TITLE to title,
                ARG_TYPE to type,
                ARG_ISGOOD to isGood,
                ARG_ERRORCOUNT to errorsCount,
                ARG_ISEXAM to isExam,
                ARG_ANSWER to answer,
                ARG_TIME to time,
                HINT to hint,
                BEST_RESULT to bestResult
            )
        }

    }

}
