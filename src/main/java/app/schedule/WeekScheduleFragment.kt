/*
 * Shows a scrollable, week-by-week agenda from ScheduleViewModel, with a title that follows the
 * week at the top of the list and controls that jump between weeks. onCreateView wires the list,
 * the buttons and the state observer, then starts a load. Each Success list goes to the adapter,
 * and once it is applied the code scrolls either to a pending week held in weekStartLiveData or,
 * one time only, to today. A week jump sets selectedWeekStart and calls scrollToDate; if that week
 * is not loaded, the target is kept and an earlier or later load is requested, so scrollToWeek
 * tries again when the next list arrives. programmaticScroll stops scroll callbacks from changing
 * the title while a jump is settling.
 */
package app.schedule

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.agenda.adapter.AgendaAdapter
import app.billing.Refreshable
import app.network.ApiClient
import app.network.UserSettings
import app.ui.binding.ListScreenBinding
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import ru.galretro.pdd.R
import ru.galretro.pdd.VideoDialogView
import schedule.ScheduleItem
import schedule.ScheduleViewModel

class WeekScheduleFragment : Fragment(), AgendaAdapter.OnItemClickListener, Refreshable {

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter below throws through
     * checkNotNull if it is read while no view exists.
     */
    private var _binding: ListScreenBinding? = null
    lateinit var mainInterface: VideoDialogView
    private val viewModel: ScheduleViewModel by viewModels {
        ScheduleViewModel.Companion.Factory(
            ApiClient.repository,
            ScheduleViewModel.DisplayMode.EVENTS_ONLY
        )
    }
    private lateinit var adapter: AgendaAdapter
    private val binding get() = checkNotNull(_binding)
    /**
     * Holds the week to scroll to once the next list has been applied; null means no jump is
     * pending.
     */
    private val weekStartLiveData = MutableLiveData<LocalDate?>(null)
    private val weekStartData: LiveData<LocalDate?> = weekStartLiveData

    /**
     * Becomes true after the first Success with data has tried to scroll to today, so later lists
     * keep the user's position. refresh sets it back to false.
     */
    private var needsInitialScroll = false
    private var selectedWeekStart: LocalDate = LocalDate.now()
    /**
     * True from a scrollToPositionWithOffset call until the posted callback runs, so
     * ScrollIdleListener skips positions from the middle of a jump.
     */
    private var programmaticScroll = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host activity does not implement VideoDialogView.
        mainInterface = (context as VideoDialogView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ListScreenBinding.inflate(inflater, container, false)
        // The order matters: setupRecycler assigns the lateinit adapter, which handleState uses
        // once observeState is registered.
        setupRecycler()
        setupListeners()
        observeState()
        loadInitialData()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupRecycler() = with(binding.listView) {
        this@WeekScheduleFragment.adapter = AgendaAdapter(requireContext(), ZoneId.systemDefault(), this@WeekScheduleFragment)
        layoutManager = LinearLayoutManager(context)
        adapter = this@WeekScheduleFragment.adapter
        addOnScrollListener(NearEndScrollListener())
        addOnScrollListener(ScrollIdleListener())
    }

    private fun setupListeners() {
        updateTitle()

        binding.emptyText.setOnClickListener {
            openDatePicker()
        }

        binding.iconView.setOnClickListener {
            showPreviousWeek()
        }

        binding.closeIcon.setOnClickListener {
            showNextWeek()
        }
    }

    private fun observeState() {
        viewModel.scheduleItems.observe(viewLifecycleOwner) { state ->
            handleState(state)
        }
    }

    private fun loadInitialData() {
        // If either id is missing, the method returns without loading anything; in that case only
        // refresh or a week jump can start a load later.
        val studentId = UserSettings.studentId ?: return
        val schoolId = UserSettings.schoolId ?: return
        val range = viewModel.weekRange(4)
        viewModel.refreshItems(studentId, schoolId, range)
    }

    /**
     * The range runs from midnight two weeks before weekStart to 23:59:59 two weeks after the end
     * of that week, all in the system zone. This gives about five weeks centred on the chosen
     * week.
     */
    private fun buildDateRange(weekStart: LocalDate): ScheduleViewModel.TimeRange {
        val zone = ZoneId.systemDefault()
        val weekEnd = WeekHelper.endOfWeek(weekStart)
        val start = weekStart.minusWeeks(2).atStartOfDay(zone).toInstant()
        val end = weekEnd.plusWeeks(2).atTime(23, 59, 59).atZone(zone).toInstant()
        return ScheduleViewModel.TimeRange(start, end)
    }

    private fun loadWeekIfNeeded(weekStart: LocalDate) {
        val studentId = UserSettings.studentId ?: return
        val schoolId = UserSettings.schoolId ?: return

        // With an empty list, a full range is built around the week. Otherwise only one step
        // earlier or later is requested, and a week inside the loaded span triggers nothing.
        val current = adapter.currentList
        if (current.isEmpty()) {
            val range = buildDateRange(weekStart)
            viewModel.refreshItems(studentId, schoolId, range)
            return
        }

        val firstLoadedDate = current.firstOrNull()?.date
        val lastLoadedDate = current.lastOrNull()?.date

        when {
            firstLoadedDate != null && weekStart < firstLoadedDate -> {
                loadPreviousWeek()
            }
            lastLoadedDate != null && weekStart > lastLoadedDate -> {
                loadNextWeek()
            }
        }
    }

    private fun handleState(state: ScheduleViewModel.ScheduleState) {
        when (state) {
            is ScheduleViewModel.ScheduleState.Loading -> showProgress()
            is ScheduleViewModel.ScheduleState.Error -> showError(state.exception)
            is ScheduleViewModel.ScheduleState.Success -> {
                hideProgress()
                // The commit callback runs after the diff has been applied, so indices match the
                // displayed rows. The _binding check covers a callback that arrives after the view
                // is destroyed.
                adapter.submitList(state.data) {
                if (_binding == null) return@submitList
                val targetWeek = weekStartLiveData.value
                if (targetWeek != null) {
                    scrollToWeek(targetWeek, state.data)
                } else {
                    if (state.data.isNotEmpty() && !needsInitialScroll) {
                        // If no item falls on today, nothing scrolls, but needsInitialScroll is
                        // still set, so no later list scrolls to today either.
                        val todayIndex = state.data.indexOfFirst { it.date == LocalDate.now() }
                        if (todayIndex >= 0) {
                            (binding.listView.layoutManager as LinearLayoutManager)
                                .scrollToPositionWithOffset(todayIndex, 0)
                            selectedWeekStart = WeekHelper.startOfWeek(LocalDate.now())
                            updateTitle()
                        }
                        needsInitialScroll = true
                    }
                }
                }
            }
        }
    }

    private fun loadNextWeek() {
        val studentId = UserSettings.studentId ?: return
        val schoolId = UserSettings.schoolId ?: return
        viewModel.loadLaterItems(studentId, schoolId)
    }

    private fun loadPreviousWeek() {
        val studentId = UserSettings.studentId ?: return
        val schoolId = UserSettings.schoolId ?: return
        viewModel.loadEarlierItems(studentId, schoolId)
    }

    private fun showNextWeek() {
        // Takes the earliest list date at or after one week past the current start, then snaps it
        // to the start of its week, so empty weeks are skipped. For example, if the next week is
        // empty and the first later item falls in the week after it, the jump goes two weeks
        // ahead.
        val nextWeekStart = (adapter.currentList
            .mapNotNull { it.date }
            .filter { it >= selectedWeekStart.plusWeeks(1) }
            .minOrNull()
            ?.let { WeekHelper.startOfWeek(it) }
            ?: selectedWeekStart.plusWeeks(1))
        selectedWeekStart = nextWeekStart
        // selectedWeekStart has already been changed at this point; beyond one year ahead, only
        // the title and the scroll are skipped.
        if (selectedWeekStart.isAfter(LocalDate.now().plusYears(1))) return
        updateTitle()
        scrollToDate(selectedWeekStart)
    }

    private fun showPreviousWeek() {
        // Goes to the week of the latest day in the list before the current week (a loading
        // marker is dated at the loaded range's edge, not a day of the list). With none, it moves
        // back one week.
        val prevWeekStart = (adapter.currentList
            .filter { it !is ScheduleItem.LoadingItem }
            .mapNotNull { it.date }
            .filter { it < selectedWeekStart }
            .maxOrNull()
            ?.let { WeekHelper.startOfWeek(it) }
            ?: selectedWeekStart.minusWeeks(1))
        selectedWeekStart = prevWeekStart
        // As with showNextWeek, beyond one year back the new start is kept, but the title and the
        // scroll are not updated.
        if (selectedWeekStart.isBefore(LocalDate.now().minusYears(1))) return
        updateTitle()
        scrollToDate(selectedWeekStart)
    }

    /**
     * Runs from the submit callback while a target is pending. If a loaded row falls in that week,
     * the list scrolls to it. If the week is outside the loaded span, one more step is requested
     * and the target is kept for the next list. If it is inside the span but empty, the list
     * scrolls to the first later row. If there is no later row, the target is dropped.
     */
    private fun scrollToWeek(weekStart: LocalDate, currentList: List<ScheduleItem>) {
        if (currentList.isEmpty()) return

        val targetIndex = currentList.indexOfFirst {
            it.date >= weekStart && it.date < weekStart.plusWeeks(1)
        }

        if (targetIndex >= 0) {
            programmaticScroll = true
            (binding.listView.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(targetIndex, 0)
            // post defers this until after layout, so findFirstVisibleItemPosition reports the new
            // position before the flag is cleared and the title is recomputed.
            binding.listView.post {
                programmaticScroll = false
                updateSelectedWeek()
                weekStartLiveData.value = null
            }
        } else {
            val firstLoadedDate = currentList.firstOrNull()?.date
            val lastLoadedDate = currentList.lastOrNull()?.date
            if (firstLoadedDate != null && weekStart < firstLoadedDate) {
                loadPreviousWeek()
            } else if (lastLoadedDate != null && weekStart > lastLoadedDate) {
                loadNextWeek()
            } else {
                val fallbackIndex = currentList.indexOfFirst { it.date >= weekStart }
                if (fallbackIndex >= 0) {
                    programmaticScroll = true
                    (binding.listView.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(fallbackIndex, 0)
                    binding.listView.post {
                        programmaticScroll = false
                        updateSelectedWeek()
                        weekStartLiveData.value = null
                    }
                } else {
                    weekStartLiveData.value = null
                }
            }
        }
    }

    /**
     * With an empty adapter, the week is only stored; the next Success callback then scrolls to it
     * through scrollToWeek.
     */
    private fun scrollToDate(weekStart: LocalDate) {
        val currentList = adapter.currentList
        if (currentList.isEmpty()) {
            weekStartLiveData.value = weekStart
            return
        }

        val targetIndex = currentList.indexOfFirst {
            it.date >= weekStart && it.date < weekStart.plusWeeks(1)
        }

        if (targetIndex >= 0) {
            programmaticScroll = true
            (binding.listView.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(targetIndex, 0)
            binding.listView.post {
                programmaticScroll = false
                updateSelectedWeek()
            }
            weekStartLiveData.value = null
        } else {
            // The target stays set, so the list produced by the load below scrolls to it when it
            // is applied.
            weekStartLiveData.value = weekStart
            loadWeekIfNeeded(weekStart)
        }
    }

    private fun showProgress() {
        // listContainer is shown while the state is Loading and hidden for Success or Error.
        binding.listContainer.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.listContainer.visibility = View.GONE
    }

    private fun showError(e: Throwable) {
        Log.e("FQ", "load failed", e)
        hideProgress()
        Toast.makeText(requireContext(), R.string.scheduleLoadFailed, Toast.LENGTH_SHORT).show()
    }

    private fun openDatePicker() {
        WeekPickerDialog(requireContext(), selectedWeekStart) { newWeekStart ->
            selectedWeekStart = newWeekStart
            updateTitle()
            scrollToDate(newWeekStart)
        }.show()
    }

    private fun updateSelectedWeek() {
        val layoutManager = binding.listView.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // The position is -1 when no row is laid out; the size check also guards against a list
        // that has shrunk since layout.
        if (firstVisible < 0 || firstVisible >= adapter.currentList.size) return

        val weekStart = WeekHelper.startOfWeek(adapter.currentList[firstVisible].date)
        if (weekStart != selectedWeekStart) {
            selectedWeekStart = weekStart
            updateTitle()
        }
    }

    private fun updateTitle() {
        binding.emptyText.text = WeekHelper.formatWeekTitle(selectedWeekStart)
    }

    override fun onItemClick(item: ScheduleItem) {
        // Only slot and event rows open a detail screen; any other row, such as a loading marker,
        // does nothing.
        when (item) {
            is ScheduleItem.SlotItem,
            is ScheduleItem.EventItem -> {
                mainInterface.setFrameFragment(
                    ScheduleItemFragment(item),
                    "Информация о занятии")
            }
            else -> {}
        }
    }

    override fun refresh() {
        val studentId = UserSettings.studentId ?: return
        val schoolId = UserSettings.schoolId ?: return
        // Clearing the flag lets the reloaded list scroll back to today, unless a target week is
        // pending.
        needsInitialScroll = false
        viewModel.loadCurrentRange(studentId, schoolId)
    }

    inner class NearEndScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val first = layoutManager.findFirstVisibleItemPosition()
            val visibleCount = layoutManager.childCount

            // For example, with 100 items, the first visible at 85 and 6 children, 100 - 91 = 9,
            // so a later load is requested. This check runs on every scroll callback while the
            // condition holds.
            if (layoutManager.itemCount - (visibleCount + first) <= 10) {
                loadNextWeek()
            }
            // When the list is empty, first is -1, which also meets this check; on a short list
            // both loads can be requested in the same callback.
            if (first <= 10) {
                loadPreviousWeek()
            }
        }
    }

    inner class ScrollIdleListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Keeps the title on the week of the top visible row during user scrolling.
            if (!programmaticScroll) {
                updateSelectedWeek()
            }
        }
    }
}
