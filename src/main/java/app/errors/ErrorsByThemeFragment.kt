/*
 * Lists the themes in which the user has recorded errors, pairing each theme's error count with
 * its total question count for the current user category. The category comes from the fragment
 * arguments set by newInstance, or from UserSettings when there are none. onAttach takes the host
 * as VideoDialogView, then onCreateView inflates the binding and fills the adapter from
 * loadErrorsByTheme. onResume and refresh reload the same query into the existing adapter, and a
 * tapped item opens a TicketFragment for that theme through the host.
 */
package app.errors

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.ErrorByThemeAdapter
import app.billing.HintDialogs
import app.billing.Refreshable
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import app.billing.TableNames.cursorWalk
import app.billing.getValue
import app.database.TicketDatabase
import app.ui.binding.FrameListBinding
import app.exam.TicketFragment
import app.network.UserSettings
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.ErrorByThemeModel
import ru.galretro.pdd.models.ThemeModel

class ErrorsByThemeFragment : Fragment(),
    Refreshable {
    companion object {
        fun newInstance(userCategory: UserCategory): ErrorsByThemeFragment {
            return ErrorsByThemeFragment().apply {
                // The enum ordinal is stored, and the category getter maps it back with
                // TableNames.fromIndex.
                arguments = bundleOf(
                    "category" to userCategory.ordinal,
                )
            }
        }
    }

    /**
     * Recomputed on every read, so a fragment built without arguments follows whatever
     * UserSettings holds at that moment.
     */
    private val category: UserCategory
        get() = if (arguments != null) {
            TableNames.fromIndex(requireArguments().getInt("category"))
        } else {
            UserSettings.userCategory;
        }

    // Pairs the user's error count per theme with the theme's question count
    private fun loadErrorsByTheme(): ArrayList<ErrorByThemeModel> {
        val q = ArrayList<ErrorByThemeModel>()
        val context: Context = requireContext()
        // One row per theme, with the number of error rows recorded for it in the user database.
        val sql: String? = buildThemeCountSql(category)
        val userDB = UserDbHelper(context)
        val userDb = userDB.readableDatabase
        val themesCursor = userDb.rawQuery(sql, null)
        // For each theme row, a separate TicketDatabase is opened. themesCursor stays on the
        // current row, which is why its count can be read inside the inner walk.
        themesCursor.cursorWalk { //theme, count
            Log.d("FQ", "cursorWalk: " + it.getValue<Int>("theme"))
            val ticketContext: Context = requireContext()
            val ticketDB = TicketDatabase(ticketContext)
            val ticketQSql: String? =
                buildQuestionCountSql(category, it.getValue<Int>("theme"))
            val userT = ticketDB.readableDatabase
            val ticketCursor = userT.rawQuery(ticketQSql, null)
            // The per-theme query yields at most one row. A theme missing from the themes table,
            // or with a nonzero subtheme_id, gives no row and is left out of the list. For
            // example, five error rows for theme 3 and 20 questions in theme 3 give a model with
            // counts 5 and 20.
            ticketCursor.cursorWalk {
                val model = ErrorByThemeModel(
                    ThemeModel(
                        it.getValue<Int>("id"),
                        it.getValue<String>("name")
                    ),
                    themesCursor.getValue<Int>("count"),
                    it.getValue<Int>("count")
                )
                q.add(
                    model
                )
            }
            // Each ticket cursor and database is closed before the next theme row is handled.
            ticketCursor.close()
            userT.close()
            ticketDB.close()
        }
        themesCursor.close()
        userDb.close()
        userDB.close()

        return q
    }

    /**
     * The LEFT JOIN with COUNT(ti.theme) yields a count of 0 for a theme that has no questions,
     * instead of dropping it.
     */
    private fun buildQuestionCountSql(category: UserCategory, themeNum: Int): String {
        val tableName = getTableName(category)
        val task = StringBuilder()
        task.append("SELECT th.id, th.name, COUNT(ti.theme) as count")
        task.append(" FROM ").append(TableNames.themesTable(category))
        task.append(" th")
        task.append(" LEFT JOIN ").append(tableName)
        task.append(" ti ON th.id=ti.theme")
        task.append(" WHERE th.id = ").append(themeNum)
        task.append(" AND th.subtheme_id = 0")
        task.append(" GROUP BY th.id")
        return task.toString()
    }

    private fun getTableName(category: UserCategory): String {
        // A1 reads a fixed table, while the other categories take theirs from
        // TableNames.ticketsTable.
        return when (category) {
            UserCategory.ABM, UserCategory.C, UserCategory.D -> TableNames.ticketsTable(
                category
            )
            UserCategory.A1 -> "questions_a1"
        }
    }

    private fun buildThemeCountSql(category: UserCategory): String {
        val task = StringBuilder()
        task.append("SELECT theme, count() as count")
        task.append(" FROM ").append(TableNames.allErrorsTable(category))
        task.append(" GROUP BY theme")
        return task.toString()
    }

    /**
     * Set in onCreateView, and errorsByThemeAdapter is set in setupAdapter; mainInterface is set
     * in onAttach.
     */
    lateinit var binding: FrameListBinding
    lateinit var errorsByThemeAdapter: ErrorByThemeAdapter
    lateinit var mainInterface: VideoDialogView

    private fun setupRecyclerView() {
        val recyclerView: RecyclerView = binding.recyclerList
        setupAdapter(recyclerView, loadErrorsByTheme(), ::onItemClick)
    }

    fun onItemClick(item: ErrorByThemeModel) {
        // The title passed with the fragment is the theme name followed by its id.
        mainInterface.setFrameFragment(
            TicketFragment.newInstance(item.theme.id, item.theme.name, 15, 0, category),
            item.theme.name + " " + item.theme.id
        )
    }

    private fun setupAdapter(
        rv: RecyclerView,
        loadCategories: ArrayList<ErrorByThemeModel>,
        onClickListener: (ErrorByThemeModel) -> Unit
    ) {
        rv.layoutManager = LinearLayoutManager(activity)
        errorsByThemeAdapter = ErrorByThemeAdapter(onClickListener)
        errorsByThemeAdapter.setItems(loadCategories)
        // The empty-list label is shown only when no theme produced a row.
        binding.textLabel.visibility =
            if (errorsByThemeAdapter.itemCount == 0) View.VISIBLE else View.GONE
        rv.adapter = errorsByThemeAdapter
    }

    override fun refresh() {
        // Guards against refresh running before onCreateView has created the binding and adapter.
        if (::binding.isInitialized && ::errorsByThemeAdapter.isInitialized) {
            errorsByThemeAdapter.setItems(loadErrorsByTheme())
            binding.textLabel.visibility =
                if (errorsByThemeAdapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    override fun onAttach(context: Context) {
        // Throws ClassCastException if the host does not implement VideoDialogView.
        mainInterface = context as VideoDialogView
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrameListBinding.inflate(inflater, container, false)
        setupRecyclerView()
        PDDApplication.log(ErrorsByThemeFragment::class.java.simpleName)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        HintDialogs.showAllErrorsHint(this)
        // Reloads on every resume, so errors recorded on other screens appear here when the user
        // returns.
        refresh()
    }
}
