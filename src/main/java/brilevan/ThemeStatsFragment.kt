/*
 * Shows a user's progress by theme for one licence category, with a header of profile details read
 * from the "SETTING" preferences, and lets the user send a protocol when results have changed.
 * onCreateView restores the profile fields, wires the views, fills the header and then calls
 * loadDataAsync. loadDataAsync works on the IO dispatcher: it reads themes from the ticket
 * database, adds fixed extra themes for some categories, counts questions per theme, reads video
 * progress and best results from the user database, and builds a text snapshot of it all. Back on
 * Main it hands the list to the adapter. The action button compares that snapshot with the one
 * saved after the last successful send: if they differ it opens the protocol dialog, otherwise it
 * passes the category straight to the host.
 */
package brilevan

import ru.galretro.pdd.R

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.AppUtils
import app.billing.AppUtils.setProgressTint
import app.billing.Refreshable
import app.billing.TableNames
import app.database.TicketDatabase
import app.network.UserSettings
import app.pdf.ProtocolDialogBuilder
import app.protocol.ProtocolPageBuilder
import app.ui.adapters.ProtocolAdapter2
import app.ui.binding.ResultScreenBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.ProtocolByThemeModel
import ru.galretro.pdd.models.ThemeModel
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.coroutines.CoroutineContext

class ThemeStatsFragment : Fragment(), Refreshable, CoroutineScope {

    /**
     * Parent of every coroutine this fragment launches; onDestroyView cancels only its children,
     * so the job stays active and a recreated view can launch again.
     */
    private val job = Job()

    /**
     * launch without a dispatcher therefore starts on the main thread, tied to the job above.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    /**
     * Created in setupViews; the non-null assertion in loadDataAsync depends on setupViews running
     * before any load.
     */
    private var adapter: ProtocolAdapter2? = null

    /**
     * savedResults is the snapshot stored under "results" after the last successful send, and
     * currentResults is the latest one built by loadDataAsync; if they differ, the next button
     * press sends a report.
     */
    private var savedResults: String = ""
    private var currentResults: String = ""
    /**
     * isLoading blocks a second send while the dialog is in progress; isDataLoaded blocks
     * overlapping loads, being set at the start and cleared once the list is shown or the view is
     * destroyed.
     */
    private var isLoading: Boolean = false
    private var isDataLoaded: Boolean = false

    /**
     * Profile fields filled by restoreState and onResume; they feed the header, the protocol text
     * and the dialog arguments.
     */
    private var userName = ""
    private var avatarPath = ""
    private var regDate = ""
    private var systemName = ""
    private var deviceName = ""
    private var phone = ""

    /**
     * Both lists are cleared and filled on the IO thread and read on Main only after that block
     * returns; summaryItems holds (result, count) pairs, with type 2 rows first and then type 3
     * rows.
     */
    private val themeItems: ArrayList<ProtocolByThemeModel> = ArrayList()
    private val summaryItems: ArrayList<Pair<Int, Int>> = ArrayList()

    lateinit var mView: ResultScreenBinding

    lateinit var mainInterface: VideoDialogView

    lateinit var settingsPrefs: SharedPreferences

    override fun refresh() {
        // A refresh before onCreateView has no views to fill, so it does nothing; after that it
        // reloads unless a load is already running.
        if (!::mView.isInitialized) return
        loadDataAsync()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement VideoDialogView, otherwise this cast throws a
        // ClassCastException on attach.
        this.mainInterface = context as VideoDialogView
        this.settingsPrefs = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mView = ResultScreenBinding.inflate(inflater, container, false)

        // restoreState must come before populateHeader, which reads its fields, and setupViews
        // before loadDataAsync, which needs the adapter.
        restoreState()
        setupViews()
        populateHeader()
        loadDataAsync()

        PDDApplication.log(ThemeStatsFragment::class.java.simpleName)

        return mView.root
    }

    override fun onResume() {
        super.onResume()

        // Re-read on every resume, so an avatar changed while this screen was paused is shown; if
        // the file is missing, the current image stays as it is.
        avatarPath = requireContext()
            .getSharedPreferences("SETTING", Context.MODE_PRIVATE)
            .getString("avatar", "")
            .toString()

        if (avatarPath != "" && File(avatarPath).exists()) {
            mView.iconView.setImageDrawable(Drawable.createFromPath(avatarPath))
        }
    }

    override fun onDestroyView() {
        // Cancelling stops a running load from touching a destroyed binding; because that load
        // will never clear isDataLoaded, it is reset here so the next view can load.
        job.cancelChildren()
        isDataLoaded = false
        super.onDestroyView()
    }

    private fun restoreState() {
        userName = settingsPrefs.getString("fio", "").toString()
        phone = settingsPrefs.getString("phone", "").toString()
        regDate = settingsPrefs.getString("date", "").toString()
        avatarPath = settingsPrefs.getString("avatar", "").toString()

        // Both strings are formatted from the running device's build info and are not stored in
        // preferences.
        systemName = getString(R.string.system_version, Build.VERSION.RELEASE)
        deviceName = getString(R.string.device_model, Build.MODEL)

        savedResults = settingsPrefs.getString("results", "").toString()
    }

    private fun setupViews() {
        if (!::mView.isInitialized) return

        // A new adapter on each view creation, attached to the fresh list below.
        adapter = ProtocolAdapter2()

        val binding: ResultScreenBinding = mView

        binding.progressBar.setProgressTint(
            ContextCompat.getColor(requireContext(), R.color.progress_tint)
        )

        binding.listView.layoutManager = LinearLayoutManager(activity)
        binding.listView.adapter = adapter
        // Nested scrolling is turned off for the list.
        binding.listView.isNestedScrollingEnabled = false

        binding.iconView.setOnClickListener {
            mainInterface.resetState()
        }

        binding.actionButton.setOnClickListener {
            refreshResults()
        }
    }

    private fun populateHeader() {
        if (!::mView.isInitialized) return

        val binding: ResultScreenBinding = mView

        // With no stored name, a fixed placeholder title is shown instead.
        binding.titleView.text =
            if (userName.isEmpty()) "Неизвестный пользователь" else userName

        // An empty phone or date hides its view rather than showing an empty label.
        if (phone.isEmpty()) {
            binding.hintView.visibility = View.GONE
        } else {
            binding.hintView.text = getString(R.string.phone_number, phone)
        }

        if (regDate.isEmpty()) {
            binding.summaryView.visibility = View.GONE
        } else {
            binding.summaryView.text = getString(R.string.registration_date, regDate)
        }

        binding.detailView.text = systemName
        binding.statusView.text = deviceName

        if (avatarPath.isNotEmpty()) {
            if (File(avatarPath).exists()) {
                binding.iconView.setImageDrawable(Drawable.createFromPath(avatarPath))
            }
        }
    }

    private fun loadDataAsync() {
        if (!::mView.isInitialized || isDataLoaded)
            return

        // Set before launching, so a refresh that arrives during the load returns early.
        isDataLoaded = true
        // The application context is taken now, so the database helpers on the IO thread do not
        // need the fragment to stay attached.
        val appContext = requireContext().applicationContext
        launch {
            withContext(Dispatchers.Main) {
                mView.buttonRow.visibility = View.VISIBLE
                mView.listView.visibility = View.GONE
            }

            withContext(Dispatchers.IO) {
                // Cleared on each run, so repeated loads replace the list instead of appending to
                // it.
                themeItems.clear()
                summaryItems.clear()

                val ticketHelper: SQLiteOpenHelper = TicketDatabase(appContext)
                val database = ticketHelper.readableDatabase

                // Each theme row supplies id, name and the nullable theme_id and subtheme_id used
                // below to choose the counting query.
                val themesCursor: Cursor = database.rawQuery(
                    "SELECT * FROM " + TableNames.themesTable(category),
                    null
                )

                // Puts the cursor before the first row, so the moveToNext loop visits every row.
                themesCursor.moveToPosition(-1)

                while (themesCursor.moveToNext()) {
                    val id = themesCursor.columnValue<Int>("id")
                    val name = themesCursor.columnValue<String>("name")
                    val themeNumber = themesCursor.columnValue<Int?>("theme_id")
                    val subthemeNumber = themesCursor.columnValue<Int?>("subtheme_id")

                    themeItems.add(ProtocolByThemeModel(ThemeModel(id, name, themeNumber, subthemeNumber)))
                }

                themesCursor.close()

                // Every category except A1 gets three fixed themes (29 to 31, subtheme 0); ABM and
                // C each add a theme 32 with its own title, while D gets only the three.
                if (category != TableNames.UserCategory.A1) {
                    themeItems.addAll(
                        listOf(
                            ProtocolByThemeModel(ThemeModel(29, "Психофизиологические основы деятельности водителя", 29, 0)),
                            ProtocolByThemeModel(ThemeModel(30, "Основы управления ТС", 30, 0)),
                            ProtocolByThemeModel(ThemeModel(31, "Устройство автомобиля", 31, 0))
                        )
                    )

                    if (category == TableNames.UserCategory.ABM) {
                        themeItems.add(
                            ProtocolByThemeModel(
                                ThemeModel(32, "Дополнительные уроки категории «ВЕ»", 32, 0)
                            )
                        )
                    }

                    if (category == TableNames.UserCategory.C) {
                        themeItems.add(
                            ProtocolByThemeModel(
                                ThemeModel(32, "Дополнительные уроки категории «СЕ»", 32, 0)
                            )
                        )
                    }
                }

                // Sorted once the fixed themes are in, so they take their place among the database
                // themes.
                themeItems.sortWith(ProtocolByThemeModel.ThemeComparator)

                themeItems.forEach { themeModel ->
                    val sql: String = when (category) {
                        TableNames.UserCategory.ABM,
                        TableNames.UserCategory.C,
                        TableNames.UserCategory.D -> {
                            // A theme-level entry counts tickets whose theme equals its id; any
                            // other entry counts through the subtheme link table. For example,
                            // themeId 3 and subthemeId 2 give a join with st.subtheme = 2 AND
                            // st.theme = 3.
                            if (
                                themeModel.theme.themeId == themeModel.theme.id ||
                                themeModel.theme.subthemeId == 0
                            ) {
                                "SELECT count() as count FROM " +
                                        TableNames.ticketsTable(category) +
                                        " WHERE theme = " + themeModel.theme.id
                            } else {
                                "SELECT count() as count FROM " +
                                        TableNames.ticketsTable(category) + " t " +
                                        "INNER JOIN " +
                                        TableNames.subthemeTicketTable(category) +
                                        " st ON st.ticket_id = t.id " +
                                        "WHERE st.subtheme = " + themeModel.theme.subthemeId +
                                        " AND st.theme = " + themeModel.theme.themeId
                            }
                        }

                        // A1 counts from the fixed table questions_a1 by theme id.
                        TableNames.UserCategory.A1 -> {
                            "SELECT count() as count FROM questions_a1 WHERE theme = " +
                                    themeModel.theme.id
                        }
                    }

                    val totalCursor = database.rawQuery(sql, null)
                    totalCursor.moveToPosition(-1)

                    // count() gives exactly one row, so this loop sets totalCount once.
                    while (totalCursor.moveToNext()) {
                        themeModel.totalCount = totalCursor.columnValue<Int>("count")
                    }

                    totalCursor.close()
                }

                // The ticket database is closed before the user database is opened, so only one is
                // open at a time.
                database.close()
                ticketHelper.close()

                val userHelper: SQLiteOpenHelper = UserDbHelper(appContext)
                val userDatabase = userHelper.readableDatabase

                themeItems.forEach { themeModel ->
                    val videoCursor = userDatabase.rawQuery(
                        buildSubthemeQuery(themeModel),
                        null
                    )

                    videoCursor.moveToPosition(-1)

                    while (videoCursor.moveToNext()) {
                        val viewed = videoCursor.columnValue<Int>("totalViewed")
                        val fullTime = videoCursor.columnValue<Int>("totalFullTime")
                        // Share of video watched, as summed viewed time over summed full time; for
                        // example 570 of 600 gives 0.95.
                        themeModel.video = viewed.toFloat() / fullTime.toFloat()
                    }

                    videoCursor.close()

                    // Type 1 rows whose ticket_id equals the theme id hold that theme's
                    // correct-answer count.
                    val okCursor = userDatabase.rawQuery(
                        buildResultCountQueryForType(1, themeModel.theme.id),
                        null
                    )

                    okCursor.moveToPosition(-1)

                    while (okCursor.moveToNext()) {
                        themeModel.goodCount = okCursor.columnValue<Int>("result")

                        // A theme with no questions counts as done once at least 95% of its video
                        // is watched; otherwise every question must be answered correctly, for
                        // example 20 good out of 20 total.
                        themeModel.results =
                            if (themeModel.totalCount == 0) {
                                themeModel.video >= 0.95f
                            } else {
                                themeModel.totalCount == themeModel.goodCount
                            }
                    }

                    okCursor.close()
                }

                // Type 2 is queried with ticket_id 1 and type 3 with ticket_id 2; a NULL result or
                // count is stored as 0.
                val summarySql = buildResultCountQueryForType(2, 1)
                val summaryCursor = userDatabase.rawQuery(summarySql, null)

                summaryCursor.moveToPosition(-1)

                while (summaryCursor.moveToNext()) {
                    summaryItems.add(
                        Pair(
                            summaryCursor.columnValue<Int?>("result") ?: 0,
                            summaryCursor.columnValue<Int?>("count") ?: 0
                        )
                    )
                }

                summaryCursor.close()

                val examSql = buildResultCountQueryForType(3, 2)
                val examCursor = userDatabase.rawQuery(examSql, null)

                examCursor.moveToPosition(-1)

                while (examCursor.moveToNext()) {
                    summaryItems.add(
                        Pair(
                            examCursor.columnValue<Int?>("result") ?: 0,
                            examCursor.columnValue<Int?>("count") ?: 0
                        )
                    )
                }

                examCursor.close()

                userDatabase.close()
                userHelper.close()

                // This snapshot is what refreshResults compares with the saved text to decide
                // whether a send is needed.
                currentResults = ProtocolPageBuilder.buildProtocolText(
                    userName,
                    phone,
                    regDate,
                    avatarPath,
                    themeItems,
                    summaryItems
                )
            }

            withContext(Dispatchers.Main) {
                // Runs only after the IO block returns, so the adapter gets the fully built list;
                // clearing isDataLoaded then allows the next refresh.
                adapter!!.setItems(themeItems)
                mView.actionButton.setText(R.string.protocol_button)
                mView.buttonRow.visibility = View.GONE
                mView.listView.visibility = View.VISIBLE
                isDataLoaded = false
            }
        }
    }

    // Reads a column by name; a missing column or a value of another type is an error.
    private inline fun <reified T> Cursor.columnValue(column: String): T {
        getType(0)
        val index = getColumnIndex(column)
        if (index == -1) {
            throw IllegalStateException("Column with name '$column' not found")
        }
        // The getter is chosen from the type actually stored in the column; a NULL field falls to
        // the else branch, which chooses the getter from the requested type T instead.
        return when (getType(index)) {
            Cursor.FIELD_TYPE_INTEGER -> getInt(index) as T
            Cursor.FIELD_TYPE_FLOAT -> getFloat(index) as T
            Cursor.FIELD_TYPE_STRING -> getString(index) as T
            Cursor.FIELD_TYPE_BLOB -> getBlob(index) as T
            else -> when {
                T::class.java.isAssignableFrom(Int::class.javaObjectType) -> getInt(index) as T
                T::class.java.isAssignableFrom(String::class.java) -> getString(index) as T
                T::class.java.isAssignableFrom(Long::class.java) -> getLong(index) as T
                T::class.java.isAssignableFrom(Double::class.java) -> getDouble(index) as T
                T::class.java.isAssignableFrom(Float::class.java) -> getFloat(index) as T
                T::class.java.isAssignableFrom(Short::class.java) -> getShort(index) as T
                T::class.java.isAssignableFrom(ByteArray::class.java) -> getBlob(index) as T
                else -> throw IllegalStateException("Unsupported type class: " + T::class.java.canonicalName)
            }
        }
    }

    /**
     * Reads the best-results table for the current category, filtered by result type and
     * ticket_id; callers read the result and count columns.
     */
    private fun buildResultCountQueryForType(type: Int, ticketId: Int): String {
        return "SELECT result, count, count() as total FROM " +
                TableNames.bestResultsTable(category) +
                " WHERE type = " + type +
                " AND ticket_id = " + ticketId
    }

    private fun refreshResults() {
        // Presses during a send are ignored.
        if (isLoading) return

        // If the results have changed since the last successful send, the dialog is shown and the
        // host is told only when the send succeeds.
        if (currentResults != savedResults) {
            isLoading = true
            mView.actionButton.setText(R.string.protocol_sending)
            sendReport()
            return
        }

        // With nothing new to send, the host is told at once.
        mainInterface.handleAction(category)
    }

    private fun sendReport() {
        if (!::mView.isInitialized) return

        // Profile data passed to the protocol dialog under fixed keys.
        val arguments: Bundle = bundleOf(
            "USERNAME_DATA" to userName,
            "AVATAR_DATA" to avatarPath,
            "REGDATE_DATA" to regDate,
            "SYSTEMNAME_DATA" to systemName,
            "DEVICENAME_DATA" to deviceName,
            "PHONE_DATA" to phone
        )

        ProtocolPageBuilder.showProtocolDialog(
            this,
            mView.root,
            category,
            themeItems,
            summaryItems,
            arguments,
            object : ProtocolDialogBuilder.Callback {

                // Saving the snapshot means a later press with unchanged results skips the dialog
                // and goes straight to the host.
                override fun onSuccess(file: File) {
                    mView.actionButton.setText(R.string.protocol_button)
                    isLoading = false

                    settingsPrefs.edit().putString("results", currentResults).apply()

                    savedResults = currentResults

                    mainInterface.handleAction(category)
                }

                // savedResults is left as it was, so the next press tries to send again; the full
                // stack trace goes to the log under the tag below.
                override fun onError(e: Exception) {
                    mView.actionButton.setText(R.string.protocol_button)
                    isLoading = false

                    Toast.makeText(
                        context,
                        R.string.protocol_send_error,
                        Toast.LENGTH_LONG
                    ).show()

                    val stackWriter = StringWriter()
                    e.printStackTrace(PrintWriter(stackWriter))

                    Log.e(
                        "PDF_MY_XML",
                        stackWriter.toString()
                    )
                }
            }
        )
    }

    private fun buildSubthemeQuery(themeModel: ProtocolByThemeModel): String {
        // A subthemeId other than 0 filters the video sums by both theme and subtheme; a
        // subthemeId of 0 sums every video of the theme.
        return if (
            themeModel.theme.subthemeId == null ||
            themeModel.theme.subthemeId != 0
        ) {
            "SELECT sum(viewed) as totalViewed, sum(fullTime) as totalFullTime, count() as count " +
                    "FROM " +
                    TableNames.viewedVideoTable(category) +
                    " WHERE theme = " +
                    themeModel.theme.themeId +
                    " AND subtheme = " +
                    themeModel.theme.subthemeId
        } else {
            "SELECT sum(viewed) as totalViewed, sum(fullTime) as totalFullTime, count() as count " +
                    "FROM " +
                    TableNames.viewedVideoTable(category) +
                    " WHERE theme = " +
                    themeModel.theme.themeId
        }
    }

    /**
     * Evaluated on each access: the ordinal stored by newInstance is mapped back through
     * TableNames.fromIndex, and a fragment created without arguments uses the category from
     * UserSettings.
     */
    private val category: TableNames.UserCategory
        get() = if (arguments != null) {
            TableNames.fromIndex(requireArguments().getInt("category"))
        } else {
            UserSettings.userCategory
        }

    companion object {
        /**
         * The category is stored as its ordinal, which the category getter reads back.
         */
        fun newInstance(userCategory: TableNames.UserCategory): ThemeStatsFragment {
            val fragment = ThemeStatsFragment()

            fragment.arguments = bundleOf(
                "category" to userCategory.ordinal
            )

            return fragment
        }
    }
}
