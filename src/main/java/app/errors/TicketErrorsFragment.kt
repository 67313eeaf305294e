/*
 * Shows how many error records each ticket number has for one user category, and opens that ticket
 * when a row is tapped. onCreateView inflates the binding and builds the list from a grouped query
 * on the category's errors table. onResume and refresh rerun that query into the same adapter. The
 * category comes from the fragment arguments written by newInstance, or from UserSettings when
 * there are none, and both the adapter and each opened ticket receive it.
 */
package app.errors

import app.ui.adapters.ErrorByNumberAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FrameListBinding
import app.exam.TicketFragment
import ru.galretro.pdd.R
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.ErrorByNumberModel
import ru.galretro.pdd.models.TicketModel
import app.network.UserSettings
import app.billing.Refreshable
import app.billing.TableNames

class TicketErrorsFragment : Fragment(), Refreshable {
    lateinit var binding: FrameListBinding
    lateinit var mainInterface: VideoDialogView
    lateinit var errorsByNumbersAdapter: ErrorByNumberAdapter
    /**
     * Read on every access, so when the fragment has no arguments a changed UserSettings value is
     * picked up; the "category" key matches the one newInstance writes.
     */
    private val userCategory: TableNames.UserCategory
        get() = if (arguments != null) {
            TableNames.fromIndex(requireArguments().getInt("category"))
        } else {
            UserSettings.userCategory
        }

    private fun setupList() {
        bindAdapter(binding.recyclerList, queryErrorsByNumber(), ::onItemClick)
    }

    fun onItemClick(item: ErrorByNumberModel) {
        // The screen title joins the ticket name and id with a space, so a ticket with id 7 gets a
        // title ending in " 7".
        mainInterface.setFrameFragment(
            TicketFragment.newInstance(
                item.ticket.id,
                item.ticket.name,
                4,
                0,
                userCategory
            ),
            item.ticket.name + " " + item.ticket.id
        )
    }

    /**
     * Also keeps the adapter in errorsByNumbersAdapter, which refresh needs before it can update
     * anything.
     */
    private fun bindAdapter(recyclerView: RecyclerView, items: ArrayList<ErrorByNumberModel>, onClickListener: (ErrorByNumberModel) -> Unit) {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        val adapter = ErrorByNumberAdapter(userCategory, onClickListener)
        adapter.setItems(items)
        errorsByNumbersAdapter = adapter
        // The text label is shown only when the list is empty and hidden otherwise.
        binding.textLabel.visibility = if(adapter.itemCount == 0) View.VISIBLE else View.GONE
        recyclerView.adapter = adapter
    }

    /**
     * Returns one model per distinct number in the category's errors table, paired with its row
     * count: rows numbered 3, 3, 7 give (3, 2) and (7, 1). Every model gets the same ticket string
     * as its name.
     */
    private fun queryErrorsByNumber(): ArrayList<ErrorByNumberModel> {
        val array = ArrayList<ErrorByNumberModel>()
        val dbHelper = UserDbHelper(requireContext())
        val accessMode: TableNames.AccessMode = TableNames.AccessMode.READ
        val database = when (accessMode) {
            TableNames.AccessMode.READ -> dbHelper.readableDatabase
            TableNames.AccessMode.WRITE -> dbHelper.writableDatabase
        }
        val cursor = database.rawQuery(
            "SELECT " +
                    "number," +
                    " count(number) as count" +
                    " FROM " + TableNames.errorsTable(userCategory) +
                    " GROUP BY number",
            null)
        // Puts the cursor before the first row, so the first moveToNext lands on row one and an
        // empty result skips the loop entirely.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()){
            with(TableNames) {
                val number = TableNames.getValue<Int>(cursor, "number")
                array.add(ErrorByNumberModel(
                    TicketModel(number, requireContext().getString(R.string.ticket)),
                    TableNames.getValue<Int>(cursor, "count")))
            }
        }
        // The list is fully built before the cursor, database and helper are closed.
        cursor.close()
        database.close()
        dbHelper.close()
        return array
    }

    override fun refresh() {
        // Skips the reload until onCreateView has assigned both the binding and the adapter.
        if (::binding.isInitialized && ::errorsByNumbersAdapter.isInitialized){
            errorsByNumbersAdapter.setItems(queryErrorsByNumber())
            binding.textLabel.visibility = if(errorsByNumbersAdapter.itemCount == 0)
                View.VISIBLE else View.GONE
        }
    }

    override fun onAttach(context: Context) {
        // The host activity must implement VideoDialogView, or this cast throws
        // ClassCastException.
        mainInterface = context as VideoDialogView
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FrameListBinding.inflate(inflater, container, false)
        // Needs binding to be assigned first, because bindAdapter reads its views.
        setupList()
        PDDApplication.log(
            TicketErrorsFragment::class.java.simpleName
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Requeries on each resume so the counts reflect errors recorded while the fragment was
        // not shown.
        refresh()
    }

    companion object {
        fun newInstance(userCategory: TableNames.UserCategory): TicketErrorsFragment {
            val fragment = TicketErrorsFragment()
            // Stores the enum ordinal, which userCategory maps back through TableNames.fromIndex.
            fragment.arguments = bundleOf("category" to userCategory.ordinal)
            return fragment
        }
    }
}
