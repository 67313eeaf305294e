/*
 * Lists the themes of one user category with each theme's question count and stored best result,
 * and decides whether a tapped theme opens or shows a purchase dialog. onAttach takes the host as
 * both VideoDialogView and PurchaseManager, onCreateView builds the list and fills it through
 * refreshList, and onResume fills it again. refreshList reads themes and counts from
 * TicketDatabase, reads results from UserDbHelper, drops themes without questions, sorts the rest
 * and hands a copy to the adapter. An opened TicketFragment gets this fragment as its
 * UpdateListener, so it can call refreshList back.
 */
package app.exam

import ru.galretro.pdd.R

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.AppUtils
import app.billing.PurchaseManager
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import app.database.TicketDatabase
import app.network.UpdateListener
import app.network.UserSettings
import app.ui.adapters.TicketsAdapter
import app.ui.binding.FragmentTicketsBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.ThemeModel
import ru.galretro.pdd.models.TicketByThemeModel

class ThemeTicketsFragment : Fragment(), TicketsAdapter.OnTicketClickListener, UpdateListener, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    private val job = Job()
    private val scopeContext: CoroutineContext = job + Dispatchers.Main

    lateinit var mainInterface: VideoDialogView

    private var adapter: TicketsAdapter? = null
    private var callback: PurchaseManager? = null
    private val tickets = ArrayList<TicketByThemeModel>()

    /**
     * Recomputed on every access: newInstance stores the ordinal under "category", and without
     * arguments the value falls back to UserSettings.userCategory.
     */
    private val category: UserCategory
        get() = if (arguments != null) {
            TableNames.fromIndex(requireArguments().getInt("category"))
        } else {
            UserSettings.userCategory;
        }

    /**
     * Only the first positions are free: 0–4 for ABM, C and D, only 0 for A1. For example,
     * position 5 in C opens the theme only if C is purchased, otherwise the limited-functional
     * dialog is shown. callback!! requires onAttach to have run.
     */
    override fun onTicketClick(position: Int, item: TicketByThemeModel) {
        when (category) {
            UserCategory.ABM, UserCategory.C, UserCategory.D -> {
                if (position >= 5) {
                    if (!callback!!.isCategoryPurchased(category)) {
                        mainInterface.onShowDialogAppLimitedFunctional(category)
                    } else {
                        openTicket(item)
                    }
                } else
                    openTicket(item)
            }
            UserCategory.A1 -> {
                if (position >= 1) {
                    if (!callback!!.isCategoryPurchased(category)) {
                        mainInterface.onShowDialogAppLimitedFunctional(category)
                    } else {
                        openTicket(item)
                    }
                } else
                    openTicket(item)
            }
        }
    }

    /**
     * Starts with the list hidden and the empty view shown; onCreateView reverses both after the
     * first refreshList.
     */
    private fun setupViews(rootView: FragmentTicketsBinding) {
        adapter = TicketsAdapter(this)
        rootView.recyclerView.layoutManager = LinearLayoutManager(activity)
        rootView.recyclerView.adapter = adapter
        rootView.recyclerView.visibility = View.GONE

        val tintColor = ContextCompat.getColor(requireContext(), R.color.progressTint)
        with(AppUtils) { rootView.loadingProgress.setProgressTint(tintColor) }

        rootView.emptyView.visibility = View.VISIBLE
    }

    /**
     * themeId and subthemeId are asserted non-null, so a theme row with a null theme_id or
     * subtheme_id throws here. type = 1 is the same type that refreshList filters on when it reads
     * best results.
     */
    private fun openTicket(item: TicketByThemeModel) {
        val fragment = TicketFragment.Companion.newInstance(
            filterId = item.theme.id,
            subfilterId = item.theme.subthemeId!!,
            datasourceId = item.theme.themeId!!,
            datasourceName = item.theme.name,
            type = 1,
            result = item.results,
            category = category,
        )

        // Lets TicketFragment call refreshList on this fragment when results change.
        fragment.setUpdateListener(this)
        mainInterface.setFrameFragment(fragment, item.theme.name)
    }

    /**
     * The host activity must implement both VideoDialogView and PurchaseManager, or these casts
     * throw ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainInterface = context as VideoDialogView
        callback = context as PurchaseManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentTicketsBinding.inflate(inflater,container, false)
        // Inflate the layout for this fragment
        setupViews(binding);
        refreshList();

        binding.emptyView.visibility = View.GONE;
        binding.recyclerView.visibility = View.VISIBLE;

        val name = ThemeTicketsFragment::class.java.getSimpleName()
        PDDApplication.log(name)

        return binding.root
    }


    /**
     * Runs before super.onResume, and on first display it repeats the refresh already done in
     * onCreateView.
     */
    override fun onResume() {
        refreshList();
        super.onResume()
    }

    override fun refreshList() {
        // Skips the refresh when the fragment is detached, since both databases need a context.
        if (context == null) return
        tickets.clear()

        val tdb = TicketDatabase(requireContext())
        val db = tdb.readableDatabase

        val cursor = db.rawQuery(
            "SELECT * FROM " + TableNames.themesTable(category),
            null
        )
        // Rewinds to before the first row so that each moveToNext visits every row.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            val id = TableNames.getValue<Int>(cursor, "id")
            val name = TableNames.getValue<String>(cursor, "name")
            val themeId = TableNames.getValue<Int?>(cursor, "theme_id")
            val subthemeId = TableNames.getValue<Int?>(cursor, "subtheme_id")
            val model =
                TicketByThemeModel(
                    theme = ThemeModel(id, name, themeId, subthemeId),
                    counts = 0,
                    results = 0,
                )

            // Picks the count query. When themeId equals id, or subthemeId is 0, tickets are
            // counted directly by theme = id. Otherwise the subtheme–ticket table is joined on
            // ticket_id. Example: id 7, themeId 3, subthemeId 2 counts rows with st.subtheme = 2
            // AND st.theme = 3.
            val countSQL = when (category) {
                UserCategory.ABM, UserCategory.C, UserCategory.D -> {
                    val t1 = model.theme.themeId
                    val t2 = model.theme.id
                    val t3 = model.theme.subthemeId

                    if (t1 == t2 || t3 == 0) {
                        "SELECT count() as count FROM " + TableNames.ticketsTable(category) + " WHERE theme = " + model.theme.id
                    } else {
                        "SELECT count() as count FROM " + TableNames.ticketsTable(category) + " t INNER JOIN " + TableNames.subthemeTicketTable(
                            category
                        ) + " st ON st.ticket_id = t.id WHERE st.subtheme = " + model.theme.subthemeId + " AND st.theme = " + model.theme.themeId
                    }
                }
                // A1 always counts from questions_a1 by theme id, with no subtheme join.
                UserCategory.A1 -> "SELECT count() as count FROM questions_a1 WHERE theme = " + model.theme.id
            }

            val countCursor = db.rawQuery(countSQL, null);
            countCursor.moveToPosition(-1);
            // count() with no GROUP BY yields one row, so this loop sets counts once.
            while (countCursor.moveToNext()) {
                val count = TableNames.getValue<Int>(countCursor, "count")
                model.counts = count;
            }
            countCursor.close();

            tickets.add(model)
        }
        cursor.close()
        db.close()
        tdb.close()

        val userDb = UserDbHelper(requireContext())
        val userReadableDb = userDb.readableDatabase

        // A second pass over the collected themes, run after the theme database is closed, reads
        // results from the separate user database.
        for(i in 0 until tickets.size) {
            val ticket = tickets[i];

            // The aggregate has no GROUP BY, so it returns exactly one row. result is null when no
            // row matches, and that null becomes 0.
            val resultSql = "SELECT result, count() as count FROM " + TableNames.bestResultsTable(category) + " WHERE type = 1 AND ticket_id = " + ticket.theme.id;
            val resultC: Cursor = userReadableDb.rawQuery(resultSql, null);
            resultC.moveToPosition(-1);
            while(resultC.moveToNext()) {
                val cc = TableNames.getValue<Int?>(resultC, "result")
                ticket.results = cc ?: 0;
            }

            resultC.close();
        }

        userReadableDb.close()
        userDb.close()

        // Themes whose count stayed 0 are dropped only after results are filled. The adapter
        // receives a copy, so the next tickets.clear() leaves its items intact.
        tickets.removeAll { hasNoCounts(it) }
        tickets.sortWith(TicketByThemeModel.ThemeComparator)
        adapter!!.setItems(ArrayList(tickets))
    }

    companion object {

        /**
         * The category ordinal stored here is what the category getter later passes to
         * TableNames.fromIndex.
         */
        fun newInstance(userCategory: UserCategory): ThemeTicketsFragment {
            val fragment = ThemeTicketsFragment()
            fragment.arguments = bundleOf(
                "category" to userCategory.ordinal
            )
            return fragment
        }

        private fun hasNoCounts(ticketData: TicketByThemeModel) =
            ticketData.counts == 0
    }
}
