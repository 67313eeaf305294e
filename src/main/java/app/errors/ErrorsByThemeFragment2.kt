/*
 * Shows a list of themes in which the user has recorded errors, each with its error count and the
 * total number of questions in that theme, and opens a ticket screen for a theme when it is
 * tapped. Error counts grouped by theme come from the user database, and each theme's name and
 * question count come from the ticket database through a second query. The list is built in
 * onCreateView and rebuilt in refresh, which onResume calls, so the first display queries the
 * databases twice. The category that picks the tables is read from the fragment arguments on every
 * access.
 */
package app.errors

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.Refreshable
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import app.database.TicketDatabase
import app.exam.TicketFragment
import app.network.UserSettings
import android.os.Bundle
import app.ui.binding.FrameListBinding
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.ErrorByThemeModel
import ru.galretro.pdd.models.ThemeModel
import app.ui.adapters.ErrorByThemeAdapter

class ErrorsByThemeFragment2: Fragment(), Refreshable {

    /**
     * Set in onCreateView; refresh checks isInitialized before touching it, because refresh may be
     * called before the view exists.
     */
    lateinit var binding: FrameListBinding
    /**
     * Assigned only in setupRecyclerView; refresh reuses this adapter and replaces its items
     * instead of creating a new adapter.
     */
    lateinit var errorsByThemeAdapter: ErrorByThemeAdapter

    lateinit var mainInterface: VideoDialogView

    override fun onAttach(context: Context) {
        // The host must implement VideoDialogView, or this cast throws ClassCastException while
        // the fragment attaches.
        mainInterface = context as VideoDialogView
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrameListBinding.inflate(inflater, container, false)

        setupList()
        PDDApplication.log(ErrorsByThemeFragment2::class.java.simpleName)

        return binding.root
    }

    private fun setupList() {
        val recyclerView = binding.recyclerList
        setupRecyclerView(
            recyclerView,
            loadErrorItems(),
            this::onItemClick
        )
    }

    private fun setupRecyclerView(
        recyclerView: RecyclerView,
        list: ArrayList<ErrorByThemeModel>,
        listener: (ErrorByThemeModel) -> Unit
    ) {
        // The empty-state label is shown only when the adapter has zero items.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        val adapter = ErrorByThemeAdapter(listener)
        adapter.setItems(list)
        errorsByThemeAdapter = adapter
        binding.textLabel.visibility =
            if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        recyclerView.adapter = adapter
    }

    /**
     * For each theme row from the user errors table, a ticket database query supplies the theme's
     * id, name and question count, and one model is added that pairs the error count with that
     * total.
     */
    private fun loadErrorItems(): ArrayList<ErrorByThemeModel> {
        val tmp = ArrayList<ErrorByThemeModel>()

        // Count the stored errors per theme
        val rawQuery = buildThemeCountQuery(category)

        val dbHelper = UserDbHelper(requireContext())
        val db = dbHelper.readableDatabase
        val cursor = db.rawQuery(rawQuery, null)

        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            // Process the result set and populate the list
            cursor.moveToPosition(-1) // Reset cursor to the beginning
            while (cursor.moveToNext()) {
                // Load the theme and its question count for each ErrorByThemeModel
                val context = requireContext()
                // The theme number comes from the outer cursor's current row, and that row's count
                // becomes the model's error count below.
                val themeQuery = buildCountQuery(category, cursor.read<Int>("theme"))

                val themeDbHelper = TicketDatabase(context)
                val themeDb = themeDbHelper.readableDatabase
                val themeCursor = themeDb.rawQuery(themeQuery, null)

                themeCursor.moveToPosition(-1)
                while (themeCursor.moveToNext()) {
                    themeCursor.moveToPosition(-1) // Reset cursor to the beginning
                    while (themeCursor.moveToNext()) {
                        val theme = ThemeModel(
                            themeCursor.read<Int>("id"),
                            themeCursor.read<String>("name")
                        )
                        tmp.add(
                            ErrorByThemeModel(
                                theme,
                                cursor.read<Int>("count"),
                                themeCursor.read<Int>("count")
                            )
                        )
                    }
                    themeCursor.close()
                }

                themeCursor.close()
                themeDb.close()
                themeDbHelper.close()
            }
            cursor.close()
        }

        // Close the cursor and database
        cursor.close()
        db.close()
        dbHelper.close()

        return tmp
    }

    // Reads a column by name; the stored SQLite type decides how the value is fetched
    private inline fun <reified T : Any> Cursor.read(column: String): T {
        // getColumnIndex returns -1 for an unknown name, so a misspelled column fails here with
        // the column named in the message.
        val index = getColumnIndex(column)
        if (index == -1) throw IllegalStateException("Column with name '$column' not found")
        val type = T::class.javaObjectType
        return when (getType(index)) {
            Cursor.FIELD_TYPE_INTEGER -> getInt(index) as T
            Cursor.FIELD_TYPE_FLOAT -> getFloat(index) as T
            Cursor.FIELD_TYPE_STRING -> getString(index) as T
            Cursor.FIELD_TYPE_BLOB -> getBlob(index) as T
            else -> when {
                type.isAssignableFrom(Int::class.javaObjectType) -> getInt(index) as T
                type.isAssignableFrom(String::class.java) -> getString(index) as T
                type.isAssignableFrom(Long::class.java) -> getLong(index) as T
                type.isAssignableFrom(Double::class.java) -> getDouble(index) as T
                type.isAssignableFrom(Float::class.java) -> getFloat(index) as T
                type.isAssignableFrom(Short::class.java) -> getShort(index) as T
                type.isAssignableFrom(ByteArray::class.java) -> getBlob(index) as T
                else -> throw IllegalStateException("Unsupported type class: " + type.canonicalName)
            }
        }
    }


    private fun buildThemeCountQuery(category: UserCategory): String {
        val errorsTableName = TableNames.errorsTable(category)
        // Returns one row per distinct theme value with the number of error rows for it.
        return "SELECT theme, count() as count FROM $errorsTableName GROUP BY theme"
    }

    private fun buildCountQuery(category: UserCategory, theme: Int): String {
        val theme1TableName = TableNames.themesTable(category)
        val theme2TableName = getTableName(category)
        // The LEFT JOIN keeps the theme row even when no question matches, and COUNT(ti.theme)
        // counts only matched rows. A theme with no questions therefore yields 0, and a theme with
        // 20 questions yields 20. Only rows with subtheme_id = 0 are returned.
        return "SELECT th.id, th.name, COUNT(ti.theme) as count " +
                "FROM $theme1TableName th " +
                "LEFT JOIN $theme2TableName ti ON th.id=ti.theme " +
                "WHERE th.id = $theme AND th.subtheme_id = 0 GROUP BY th.id"
    }

    /**
     * UserCategory is an enum, so this when expression must cover every value; adding a category
     * stops compilation until a branch is added here.
     */
    private fun getTableName(category: UserCategory): String = when (category) {
        UserCategory.ABM, UserCategory.C, UserCategory.D -> TableNames.ticketsTable(category)
        UserCategory.A1 -> "questions_a1"
    }

    fun onItemClick(item: ErrorByThemeModel) {
        // The transaction tag joins the theme name and id with a space.
        mainInterface.setFrameFragment(
            TicketFragment.newInstance(
                item.theme.id, item.theme.name, 5, 0, category
            ), "${item.theme.name} ${item.theme.id}"
        )
    }

    override fun refresh() {
        // Update the list once the view has been created.
        if (this::binding.isInitialized && this::errorsByThemeAdapter.isInitialized) {
            val adapter = errorsByThemeAdapter
            // This reloads the list from both databases on the calling thread on every refresh.
            adapter.setItems(loadErrorItems())
            binding.textLabel.visibility =
                if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    private val category: UserCategory
        get() {
            // Without arguments the category comes from the user settings. With arguments but no
            // "category" key, getInt returns 0 and fromIndex(0) is used.
            return if (arguments == null) UserSettings.userCategory
            else TableNames.fromIndex(requireArguments().getInt("category"))
        }



    override fun onResume() {
        super.onResume()
        refresh()
    }

    companion object {
        fun newInstance(userCategory: UserCategory): ErrorsByThemeFragment2 {
            val fragment = ErrorsByThemeFragment2()
            // Stores the enum ordinal, which the category getter turns back into a category
            // through TableNames.fromIndex.
            val args = bundleOf("category" to userCategory.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
