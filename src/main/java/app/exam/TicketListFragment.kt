/*
 * Lists the exam tickets of one user category as numbered rows, each paired with a stored result,
 * and opens a ticket's detail screen on click. The host activity supplies navigation and purchase
 * checks through onAttach. onCreateView builds the adapter, then refreshList fills it with SQLite
 * queries on the calling thread. onResume and the detail screen (via this fragment as its update
 * listener) call refreshList again to reload.
 */
package app.exam

import ru.galretro.pdd.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.PurchaseManager
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import app.billing.AppUtils
import app.network.UpdateListener
import app.database.TicketDatabase
import app.network.UserSettings
import app.ui.adapters.TicketNumberAdapter
import app.ui.binding.TicketListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.TicketByNumberModel
import ru.galretro.pdd.models.TicketModel
import kotlin.coroutines.CoroutineContext

class TicketListFragment : Fragment(), TicketNumberAdapter.TicketNumberClickListener, UpdateListener, CoroutineScope {

    companion object {
        /**
         * Stores the category as its ordinal; the category getter maps it back with
         * TableNames.fromIndex.
         */
        fun newInstance(userCategory: UserCategory) = TicketListFragment().apply {
                arguments = bundleOf(
                    "category" to userCategory.ordinal
                )
            }
    }

    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private var categoryCallbacks: PurchaseManager? = null
    private var adapter: TicketNumberAdapter? = null

    /**
     * getInt returns 0 for a missing key rather than null, so the UserSettings fallback applies
     * only when arguments is null.
     */
    private val category: UserCategory
        get() = arguments?.getInt("category")?.let { TableNames.fromIndex(it) }
            ?: UserSettings.userCategory

    lateinit var mainInterface: VideoDialogView

    private val tickets = mutableListOf<TicketByNumberModel>()

    private fun setupRecyclerView(binding: TicketListBinding) {

        // The second argument is chosen per category: 20 for ABM, C and D, 8 for A1. This when,
        // like the one in onTicketClick, must cover every UserCategory value.
        adapter = TicketNumberAdapter(
            this,
            when (category) {
                UserCategory.ABM, UserCategory.C, UserCategory.D -> 20
                UserCategory.A1 -> 8
            }
        )

        binding.ticketNumbers.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@TicketListFragment.adapter
        }

        with(AppUtils) { binding.loadingProgress.setProgressTint(
            ContextCompat.getColor(requireContext(), R.color.progressTint)
        ) }

        // The list starts hidden behind the loading view; onCreateView swaps them back once
        // refreshList has returned.
        binding.loadingContainer.setVisibility(View.VISIBLE)
        binding.ticketNumbers.setVisibility(View.GONE)
    }

    /**
     * Registering this fragment as the update listener lets the detail screen trigger refreshList.
     * The back-stack tag joins the ticket name and id with a space.
     */
    private fun openTicketDetail(item: TicketByNumberModel) = mainInterface.setFrameFragment(
        TicketFragment.newInstance(
            item.ticket.id, item.ticket.name, 0, item.result, category
        ).apply { setUpdateListener(this@TicketListFragment) },
        "${item.ticket.name} ${item.ticket.id}"
    )

    /**
     * For A1 the row at position 0 always opens; a row at position 2 opens only if the category is
     * purchased, otherwise the limited-functionality dialog is shown.
     */
    override fun onTicketClick(position: Int, item: TicketByNumberModel) = when(category) {
        UserCategory.ABM, UserCategory.C, UserCategory.D -> openTicketDetail(item)
        // Only the first ticket is open for A1 without purchased access
        UserCategory.A1 -> when {
            position < 1 -> openTicketDetail(item)
            categoryCallbacks!!.isCategoryPurchased(category) -> openTicketDetail(item)
            else -> mainInterface.onShowDialogAppLimitedFunctional(category)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement both VideoDialogView and PurchaseManager, or these casts throw
        // ClassCastException.
        mainInterface = context as VideoDialogView
        categoryCallbacks = context as PurchaseManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TicketListBinding.inflate(inflater, container, false)
        setupRecyclerView(binding)
        refreshList()
        binding.loadingContainer.setVisibility(View.GONE)
        binding.ticketNumbers.setVisibility(View.VISIBLE)
        PDDApplication.log(TicketListFragment::class.java.simpleName)
        return binding.root
    }

    override fun onResume() {
        // Reloading here picks up results saved while a ticket detail screen was on top.
        refreshList()
        super.onResume()
    }

    override fun refreshList() {
        // requireContext below would throw when detached, so a refresh arriving then does nothing.
        if (context == null) return
        tickets.clear()
        TicketDatabase(requireContext()).apply {
            readableDatabase.apply {

                // GROUP BY yields one row per distinct ticket number.
                rawQuery(
                    "SELECT number_ticket FROM ${TableNames.ticketsTable(category)} GROUP BY number_ticket",
                    null
                ).apply {
                    val ticketsCursor = this
                    moveToPosition(-1)
                    while (moveToNext()) {
                        val ticketNumber = TableNames.getValue<Int>(ticketsCursor, "number_ticket")

                        // An aggregate with count() and no GROUP BY always returns exactly one
                        // row, so each ticket gets one entry; with no matching rows, result is
                        // NULL and becomes 0 below.
                        UserDbHelper(requireContext()).apply {
                            readableDatabase.apply {
                                rawQuery(
                                    "SELECT result, count() as total FROM ${TableNames.bestResultsTable(category)} WHERE type = 0 AND ticket_id = $ticketNumber",
                                    null
                                ).apply {
                                    moveToPosition(-1)
                                    while (moveToNext())
                                        tickets.add(
                                            TicketByNumberModel(
                                                // The ticket number is taken from the outer ticket query
                                                ticket = TicketModel(
                                                    TableNames.getValue<Int>(ticketsCursor, "number_ticket"),
                                                    this@TicketListFragment.getString(R.string.ticket)
                                                ), result = TableNames.getValue<Int?>(this, "result") ?: 0
                                            )
                                        )
                                    // Cursors and databases are closed innermost first, once per
                                    // ticket for the user database.
                                    close()
                                }
                                close()
                            }
                            close()
                        }
                    }
                    close()
                }

                close()
            }
            close()
        }
        // Passing a copy keeps the adapter's items separate from the list that the next refresh
        // clears.
        adapter!!.setItems(ArrayList(tickets))
    }
}
