/*
 * Shows the video lessons of one licence category, grouped by theme in a RecyclerView, with each
 * video's viewing progress. The category comes from the fragment arguments set by newInstance.
 * Without arguments it comes from the host, which onAttach casts to the dialog, click and purchase
 * interfaces, so that cast must happen before anything reads the category. onCreateView builds the
 * adapter and fills it from loadVideos, which takes themes from loadThemes, filters videos with
 * buildWhereClause and joins progress from the user database. onResume then re-reads progress into
 * the existing adapter, and onDestroyView calls the adapter's stopAllProgress.
 */
package app.ui.home

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppUtils
import app.billing.HintDialogs
import app.billing.PurchaseManager
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import ru.galretro.pdd.R
import app.database.TicketDatabase
import app.ui.adapters.VideoListAdapters.ThemedVideoAdapter
import app.ui.home.VideoListFragment as CategoryVideoFragment
import app.ui.adapters.VideoListAdapters.VideoClickListener
import app.ui.binding.VideoListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.ThemeModel
import ru.galretro.pdd.models.VideoByThemeModel
import ru.galretro.pdd.models.VideoModel
import kotlin.coroutines.CoroutineContext

class VideoListFragment2 : Fragment(), CoroutineScope {

    companion object {
        /**
         * Stores the category as its enum ordinal under "category", and the category getter maps
         * it back with TableNames.fromIndex, so reordering UserCategory constants changes which
         * category a saved fragment reopens with.
         */
        fun newInstance(userCategory: UserCategory): VideoListFragment2 {
            val result = VideoListFragment2()
            result.arguments = bundleOf("category" to userCategory.ordinal)
            return result
        }
    }

    private val job = Job()
    /**
     * Coroutines started in this scope run on the main thread and are children of job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private lateinit var mainInterface: VideoDialogView
    private lateinit var mView: VideoListBinding
    private lateinit var mListener: VideoClickListener
    private lateinit var purchaseManager: PurchaseManager
    private var adapter: ThemedVideoAdapter? = null
    /**
     * Recomputed on every read rather than cached; with no arguments it falls back to
     * mainInterface.callback, and reading that before onAttach has assigned mainInterface throws
     * because the property is lateinit.
     */
    private val category: UserCategory
        get() {
            return if (arguments != null) TableNames.fromIndex(requireArguments().getInt("category")) else mainInterface.callback
        }

    private lateinit var preferences: SharedPreferences

    /**
     * Reads the named column of the current row; fails when the column is missing
     * or its stored type does not match the requested one.
     */
    private inline fun <reified T : Any> Cursor.readColumn(columnName: String): T? {
        getType(0)
        val columnIndex = getColumnIndex(columnName)
        if (columnIndex == -1) {
            throw IllegalStateException("Column with name '$columnName' not found")
        }
        // The stored SQLite type is checked first, so T only picks the getter when the value is
        // NULL; a REAL progress column read as Float goes through getFloat, while the same column
        // requested as Int would reach the reified cast and throw ClassCastException.
        return when (getType(columnIndex)) {
            Cursor.FIELD_TYPE_INTEGER -> getInt(columnIndex) as T?
            Cursor.FIELD_TYPE_FLOAT -> getFloat(columnIndex) as T?
            Cursor.FIELD_TYPE_STRING -> getString(columnIndex) as T?
            Cursor.FIELD_TYPE_BLOB -> getBlob(columnIndex) as T?
            else -> when {
                // Reached when the stored value is NULL, for example a progress row whose fullTime
                // is 0, since SQLite division by zero yields NULL; the getter is then chosen from
                // the requested type T.
                T::class.java.isAssignableFrom(Int::class.javaObjectType) -> getInt(columnIndex) as T?
                T::class.java.isAssignableFrom(String::class.java) -> getString(columnIndex) as T?
                T::class.java.isAssignableFrom(Long::class.javaObjectType) -> getLong(columnIndex) as T?
                T::class.java.isAssignableFrom(Double::class.javaObjectType) -> getDouble(columnIndex) as T?
                T::class.java.isAssignableFrom(Float::class.javaObjectType) -> getFloat(columnIndex) as T?
                T::class.java.isAssignableFrom(Short::class.javaObjectType) -> getShort(columnIndex) as T?
                T::class.java.isAssignableFrom(ByteArray::class.java) -> getBlob(columnIndex) as T?
                else -> throw IllegalStateException("Unsupported type class: " + T::class.java.canonicalName)
            }
        }
    }

    /**
     * Builds one VideoByThemeModel per theme in loadThemes order, each holding its filtered videos
     * with progress; a theme with no matching videos is still added with an empty list.
     */
    private fun loadVideos(): ArrayList<VideoByThemeModel> {
        val result = ArrayList<VideoByThemeModel>()

        for (theme in loadThemes(category)) {
            val videoByTheme = VideoByThemeModel(theme, ArrayList())
            val context = requireContext()
            val videoQuery = StringBuilder().apply {
                append("SELECT * FROM ")
                // buildWhereClause returns the table name together with its WHERE part, so only
                // SELECT * FROM is prefixed here.
                append(buildWhereClause(category, videoByTheme.theme.themeId))
            }.toString()
            val ticketDbHelper = TicketDatabase(context)
            val ticketDb = ticketDbHelper.readableDatabase
            val videoCursor = ticketDb.rawQuery(videoQuery, null)
            while (videoCursor.moveToNext()) {
                val userContext = requireContext()
                // Progress is viewed divided by fullTime, and multiplying by 1.0 forces real
                // division in SQLite, so viewed 30 and fullTime 120 give 0.25 instead of 0.
                val progressQuery = StringBuilder(64).apply {
                    append("SELECT viewed*1.0/fullTime as progress FROM ")
                    append(TableNames.viewedVideoTable(category))
                    append(" WHERE ")
                    append("id = ")
                    append(videoCursor.readColumn<Int>("id") as Int)
                }.toString()
                val userDbHelper = UserDbHelper(userContext)
                val userDb = userDbHelper.readableDatabase
                val viewedCursor = userDb.rawQuery(progressQuery, null)
                // A VideoModel is added once per matching progress row, so a video with no row in
                // the viewed table does not appear under its theme, and one with two rows appears
                // twice.
                while (viewedCursor.moveToNext()) {
                    videoByTheme.videos.add(
                        VideoModel(
                            videoCursor.readColumn<Int>("id") as Int,
                            videoCursor.readColumn<String>("name") as String,
                            videoCursor.readColumn<String>("time") as String,
                            videoCursor.readColumn<String>("url") as String,
                            videoCursor.readColumn<String>("image") as String,
                            videoCursor.readColumn<Int>("theme") as Int,
                            videoCursor.readColumn<Int>("subtheme") as Int,
                            viewedCursor.readColumn<Float>("progress") as Float,
                            videoCursor.readColumn<Int>("themeOrder") as Int,
                        )
                    )
                }
                // The user database and its helper are opened again for every video row and closed
                // here in the order cursor, database, helper.
                viewedCursor.close()
                userDb.close()
                userDbHelper.close()
            }
            // The ticket database stays open for the whole inner loop, because videoCursor is read
            // after each progress query, and is closed only once that cursor is exhausted.
            videoCursor.close()
            ticketDb.close()
            ticketDbHelper.close()

            result.add(videoByTheme)
        }

        return result
    }

    /**
     * Reads only top-level themes, those with subtheme_id = 0, in table order; the fourth
     * ThemeModel argument is always 0 here.
     */
    private fun loadThemes(category: UserCategory): ArrayList<ThemeModel> {
        val result = ArrayList<ThemeModel>()

        val context = requireContext()
        val query = StringBuilder(64).apply {
            append("SELECT ")
            append("id, ")
            append("name, ")
            append("theme_id ")
            append("FROM ")
            append(TableNames.themesTable(category))
            append(" ")
            append("WHERE subtheme_id = 0")
        }.toString()
        val helper = TicketDatabase(context)
        val database = helper.readableDatabase
        val cursor = database.rawQuery(query, null)
        while (cursor.moveToNext()) {
            result.add(
                ThemeModel(
                    cursor.readColumn<Int>("id") as Int,
                    cursor.readColumn<String>("name") as String,
                    cursor.readColumn<Int>("theme_id"),
                    0,
                )
            )
        }
        cursor.close()
        database.close()
        helper.close()

        // For every category other than A1, four fixed themes with ids 29 to 32 are appended after
        // the database rows, so they always come last.
        if (category != UserCategory.A1) {
            result.addAll(
                listOf(
                    ThemeModel(
                        29,
                        "Психофизиологические основы деятельности водителя",
                        29,
                        0
                    ),
                    ThemeModel(30, "Основы управления ТС", 30, 0),
                    ThemeModel(31, "Устройство автомобиля", 31, 0),
                    ThemeModel(32, "Дополнительные уроки категории «ВЕ»", 32, 0)
                )
            )
        }
        return result
    }

    /**
     * The when is used as an expression without else, so it must stay exhaustive over
     * UserCategory: ABM and A1 filter by theme only, C keeps type 0 or 1 and D keeps type 0 or 2.
     * For C and theme 5 the result is the video table name followed by WHERE theme = 5 AND (type =
     * 0 OR type = 1). A null theme is appended as the text null, and theme = null matches no row.
     */
    private fun buildWhereClause(category: UserCategory, theme: Int?): String {
        return when (category) {
            UserCategory.ABM, UserCategory.A1 -> {
                StringBuilder(64).apply {
                    append(TableNames.videoTable(category))
                    append(" ")
                    append("WHERE theme = ")
                    append(theme)
                }.toString()
            }

            UserCategory.C -> {
                StringBuilder(64).apply {
                    append(TableNames.videoTable(category))
                    append(" ")
                    append("WHERE ")
                    append("theme = ")
                    append(theme)
                    append(" AND ")
                    append("(type = 0 OR type = 1)")
                }.toString()
            }

            UserCategory.D -> {
                StringBuilder(64).apply {
                    append(TableNames.videoTable(category))
                    append(" ")
                    append("WHERE ")
                    append("theme = ")
                    append(theme)
                    append(" AND ")
                    append("(type = 0 OR type = 2)")
                }.toString()
            }
        }
    }

    /**
     * Creates the adapter with a fixed intro video and a handler that swaps the host frame to the
     * per-category video fragment, titled from videos_category_title. The reads in loadVideos then
     * run synchronously on the calling thread, which is the main thread during onCreateView.
     */
    private fun setupList(view: VideoListBinding) {
        adapter = ThemedVideoAdapter(
            category,
            mListener,
            purchaseManager,
            mainInterface,
            true,
            introVideo = VideoModel(
                0,
                "Введение. Обучение через приложение «Дорожный Курс»",
                "",
                "https://cdn.driving-lessons.example/videos/7cb03881-52e8-41da-bb3d-82d0a516dacd.mp4",
                "lesson_intro",
                0,
                0,
                0f,
            ),
            onClickAllVideo = {
                mainInterface.setFrameFragment(
                    CategoryVideoFragment.newInstance(category),
                    mView.root.resources.getString(
                        R.string.videos_category_title,
                        category.name
                    ),
                )
            },
        )
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        view.recyclerView.apply {
            this.layoutManager = layoutManager
            isNestedScrollingEnabled = false
            adapter = this@VideoListFragment2.adapter
        }

        // adapter was assigned at the top of this method, so the non-null assertion holds here.
        adapter!!.setItems(loadVideos())
    }

    /**
     * Only request code 42 is handled, and only the four listed result codes refresh the fragment
     * through HintDialogs; every other combination is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            42 -> when (resultCode) {
                8,
                12,
                26,
                30 -> {
                    HintDialogs.refreshFragment(this)
                }
            }
        }
    }

    /**
     * The host context must implement VideoDialogView, VideoClickListener and PurchaseManager,
     * otherwise these casts throw ClassCastException; setupList needs all three, and the category
     * getter needs mainInterface when there are no arguments.
     */
    override fun onAttach(context: Context) {
        this.mainInterface = context as VideoDialogView
        this.mListener = context as VideoClickListener
        this.purchaseManager = context as PurchaseManager
        this.preferences = context.getSharedPreferences("VIDEO", Context.MODE_PRIVATE)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the setting is in place before any view of this fragment is
        // inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = VideoListBinding.inflate(inflater, container, false)
        setupList(mView)
        return mView.root
    }

    override fun onDestroyView() {
        // Progress in the adapter is stopped while the binding still exists, before the view
        // hierarchy is torn down.
        adapter?.stopAllProgress()
        super.onDestroyView()
    }

    override fun onResume() {
        // adapter stays null until onCreateView has run. Once it is set, every row of the
        // category's viewed-video table is pushed into it by theme and video id, so progress
        // changed elsewhere shows on return without rebuilding the list.
        if (adapter != null) {
            val context = requireContext()
            val query = StringBuilder(64).apply {
                append("SELECT ")
                append("id, ")
                append("theme, ")
                append("viewed*1.0/fullTime as progress ")
                append("FROM ")
                append(TableNames.viewedVideoTable(category))
            }.toString()
            val helper = UserDbHelper(context)
            val database = helper.readableDatabase
            val cursor = database.rawQuery(query, null)
            while (cursor.moveToNext()) {
                adapter!!.updateVideoProgress(
                    themeId = cursor.readColumn<Int>("theme") as Int,
                    videoId = cursor.readColumn<Int>("id") as Int,
                    progress = cursor.readColumn<Float>("progress") as Float,
                )
            }
            cursor.close()
            database.close()
            helper.close()
        }

        // Runs on every resume, including when adapter is still null and the progress refresh was
        // skipped.
        AppUtils.checkReviewPrompt(this)
        super.onResume()
    }
}
