/*
 * Shows the schedule as a scrolling list that the user moves through week by week, using a
 * ScheduleViewModel shared with the parent fragment. onCreateView sets up the list, the week
 * buttons and the ViewModel observer, then asks for the first data. Each Success state goes to the
 * adapter, and then the list scrolls either to a pending week or to today. Picking a week sets
 * selectedWeekStart and scrolls to that week's first item. If the week is not in the list yet, it
 * is kept in pendingWeekStart and earlier or later items are requested, so the scroll finishes
 * when the next list arrives.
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
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.agenda.adapter.AgendaAdapter
import app.billing.Refreshable
import app.network.ApiClient
import app.network.UserSettings
import app.ui.binding.ListScreenBinding
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import ru.galretro.pdd.R
import ru.galretro.pdd.VideoDialogView
import schedule.ScheduleItem
import schedule.ScheduleViewModel

class ScheduleFragment : Fragment(),
    AgendaAdapter.OnItemClickListener, Refreshable {
    
    /**
     * Non-null only between onCreateView and onDestroyView, because requireBinding throws outside
     * that window. The submitList callback can run later, so it checks for null first.
     */
    private var binding: ListScreenBinding? = null

    private lateinit var adapter: AgendaAdapter

    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * VideoDialogView fails there with a ClassCastException. onItemClick uses it to open item
     * details.
     */
    lateinit var mainInterface: VideoDialogView

    /**
     * Lets the jump to today happen only once per load. refresh clears it so the next Success
     * jumps again.
     */
    private var initialScrollDone = false
    /**
     * True from a programmatic scrollToPositionWithOffset until its posted callback runs.
     * IdleScrollListener skips syncing while it is set, so positions passed during the scroll do
     * not change the title.
     */
    private var scrolling = false
    /**
     * The week the user asked for that the current list does not cover. The next Success hands it
     * to scrollToWeek, and it is cleared once a scroll to it, or to the nearest later item, is
     * done.
     */
    private var pendingWeekStart: LocalDate? = null
    /**
     * Starts as today rather than a week start. It becomes a real week start only after the first
     * jump to today or after syncWeekWithScroll runs.
     */
    private var selectedWeekStart: LocalDate = LocalDate.now()
    
    // Родительский фрагмент как ViewModelStoreOwner для общей ViewModel
    private val parentOwner: ViewModelStoreOwner by lazy(
        LazyThreadSafetyMode.NONE
    ) {

        // Resolved on first use, which is when the ViewModel is first read. The fragment must
        // already be a child of another fragment by then. NONE skips the lazy lock.
        resolveParentOwner()
    }

    // ViewModel, общая с родительским фрагментом
    private val viewModelDelegate = createViewModelLazy(
        viewModelClass = ScheduleViewModel::class,
        storeProducer = { parentOwner.viewModelStore },
        extrasProducer = { 

            if (parentOwner is HasDefaultViewModelProviderFactory) {

                (parentOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            } else {

                // Uses the parent's default creation extras when the parent offers them, and empty
                // extras otherwise.
                CreationExtras.Empty
            }
        },
        factoryProducer = {

            createViewModelFactory()
        }
    )
    
    /**
     * Created on first read and kept in the parent's ViewModelStore. It outlives this fragment's
     * view and is shared with anything else that asks that store for the same class.
     */
    private val viewModel by viewModelDelegate


    private fun requireBinding(): ListScreenBinding {
        return binding!!
    }

    /**
     * The window runs from midnight two weeks before weekStart to 23:59:59 two weeks after the
     * week end from WeekHelper.weekEndOf, in the system zone. For a seven-day week this covers
     * five weeks.
     */
    private fun buildDateRange(weekStart: LocalDate): ScheduleViewModel.TimeRange {
        val zoneId = ZoneId.systemDefault()
        val weekEnd = WeekHelper.weekEndOf(weekStart)
        val startInstant: Instant = weekStart
            .minusWeeks(2)
            .atStartOfDay(zoneId)
            .toInstant()
        val endInstant: Instant = weekEnd
            .plusWeeks(2)
            .atTime(23, 59, 59)
            .atZone(zoneId)
            .toInstant()
        return ScheduleViewModel.TimeRange(startInstant, endInstant)
    }

    /**
     * Loading shows listContainer, while Success and Error hide it.
     */
    private fun hideLoading() {
        requireBinding().listContainer.visibility = View.GONE
    }

    private fun loadInitialData() {
        Log.d("FQ", "loadData - studentId: ${UserSettings.studentId} schoolId: ${UserSettings.schoolId}")
        // The ids are logged before this check. If either one is missing, nothing is requested and
        // the list stays empty.
        val studentId = UserSettings.studentId ?: return
        val schoolId = UserSettings.schoolId ?: return
        viewModel.refreshItems(studentId, schoolId)
    }

    /**
     * An empty list gets a ranged refresh around the week. Otherwise one page is loaded only if
     * the week falls before the first date or after the last date in the list. A week between them
     * that has no items triggers nothing. The list is assumed to be sorted by date in ascending
     * order.
     */
    private fun ensureWeekLoaded(weekStart: LocalDate) {
        val studentId = UserSettings.studentId ?: return
        val schoolId = UserSettings.schoolId ?: return
        val currentList = adapter.currentList
        if (currentList.isEmpty()) {
            val timeRange = buildDateRange(weekStart)
            viewModel.refreshItems(studentId, schoolId, timeRange)
            return
        }
        val firstDate = currentList.firstOrNull()?.date
        val lastDate = currentList.lastOrNull()?.date
        if (firstDate != null && weekStart < firstDate) {
            loadPreviousPageFor(weekStart, studentId, schoolId)
        } else if (lastDate != null && weekStart > lastDate) {
            loadNextPageFor(weekStart, studentId, schoolId)
        }
    }

    private fun loadNextPage() {
        val studentId = UserSettings.studentId ?: return
        val schoolId = UserSettings.schoolId ?: return
        Log.d("FQ", "loadNextPage")
        viewModel.loadLaterItems(studentId, schoolId)
    }

    /**
     * Each call loads one page. A distant week may need several Success rounds, and each round
     * comes back through scrollToWeek while pendingWeekStart stays set.
     */
    private fun loadNextPageFor(targetWeek: LocalDate, studentId: String, schoolId: String) {
        // targetWeek не используется: подгружаем следующую порцию данных
        viewModel.loadLaterItems(studentId, schoolId)
    }

    private fun loadPreviousPage() {
        val studentId = UserSettings.studentId ?: return
        val schoolId = UserSettings.schoolId ?: return
        Log.d("FQ", "loadPreviousPage")
        viewModel.loadEarlierItems(studentId, schoolId)
    }

    private fun loadPreviousPageFor(targetWeek: LocalDate, studentId: String, schoolId: String) {
        // targetWeek не используется: подгружаем предыдущую порцию данных
        viewModel.loadEarlierItems(studentId, schoolId)
    }

    /**
     * The title changes at once. syncWeekWithScroll may change it again to the week of the first
     * visible item once the scroll lands.
     */
    private fun goToNextWeek() {
        selectedWeekStart = selectedWeekStart.plusWeeks(1)
        updateWeekTitle()
        showWeek(selectedWeekStart)
    }

    private fun goToPreviousWeek() {
        selectedWeekStart = selectedWeekStart.minusWeeks(1)
        updateWeekTitle()
        showWeek(selectedWeekStart)
    }

    /**
     * Only called from the submitList callback for a pending week. It finds the first item whose
     * date is on or after weekStart and less than seven days after it.
     */
    private fun scrollToWeek(weekStart: LocalDate, currentList: List<ScheduleItem>) {
        if (currentList.isEmpty()) return
        
        // Ищем группу, которая начинается в выбранной неделе
        var targetIndex = -1
        for (i in currentList.indices) {
            val item = currentList[i]
            if (item.date >= weekStart && item.date < weekStart.plusWeeks(1)) {
                targetIndex = i
                break
            }
        }
        
        if (targetIndex >= 0) {
            // Группа найдена, скроллим к ней
            scrolling = true
            (requireBinding().listView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(targetIndex, 0)
            // The posted block runs after the next layout pass, so the sync reads the new first
            // visible position. Only then are the flag and the pending week cleared.
            requireBinding().listView.post {
                scrolling = false
                syncWeekWithScroll()
                pendingWeekStart = null
            }
        } else {
            // Группа не найдена - определяем в каком направлении искать
            val firstDate = currentList.firstOrNull()?.date
            val lastDate = currentList.lastOrNull()?.date
            
            // The earlier and later branches leave pendingWeekStart set, so the page they request
            // retries this method when it arrives.
            if (firstDate != null && weekStart < firstDate) {
                // Нужно загрузить предыдущие недели
                val studentId = UserSettings.studentId ?: return
                val schoolId = UserSettings.schoolId ?: return
                loadPreviousPageFor(weekStart, studentId, schoolId)
            } else if (lastDate != null && weekStart > lastDate) {
                // Нужно загрузить последующие недели
                val studentId = UserSettings.studentId ?: return
                val schoolId = UserSettings.schoolId ?: return
                loadNextPageFor(weekStart, studentId, schoolId)
            } else {
                // Неделя в пределах загруженных данных, но группа не найдена
                // Ищем ближайшую подходящую группу
                var bestIndex = -1
                // The week lies inside the loaded span but has no items. The scroll goes to the
                // next item after it. For example, if items exist only in weeks A and C and the
                // user picks B, the list lands on C's first item, and the sync then shows C in the
                // title.
                for (i in currentList.indices) {
                    val item = currentList[i]
                    if (item.date >= weekStart) {
                        bestIndex = i
                        break
                    }
                }
                
                if (bestIndex >= 0) {
                    scrolling = true
                    (requireBinding().listView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(bestIndex, 0)
                    requireBinding().listView.post {
                        scrolling = false
                        syncWeekWithScroll()
                        pendingWeekStart = null
                    }
                } else {
                    pendingWeekStart = null
                }
            }
        }
    }

    /**
     * Called from week navigation. An empty list only remembers the week, and whatever request is
     * running will scroll there on Success. A miss records the week and may fetch more. A hit
     * clears the pending week at once instead of in the posted block.
     */
    private fun showWeek(weekStart: LocalDate) {
        val currentList = adapter.currentList
        if (currentList.isEmpty()) {
            pendingWeekStart = weekStart
            return
        }
        var targetIndex = -1
        for (i in currentList.indices) {
            val item = currentList[i]
            if (item.date >= weekStart && item.date < weekStart.plusWeeks(1)) {
                targetIndex = i
                break
            }
        }
        if (targetIndex >= 0) {
            scrolling = true
            (requireBinding().listView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(targetIndex, 0)
            requireBinding().listView.post {
                scrolling = false
                syncWeekWithScroll()
            }
            pendingWeekStart = null
        } else {
            pendingWeekStart = weekStart
            ensureWeekLoaded(weekStart)
        }
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so states stop arriving after onDestroyView, and a new view
        // receives the latest state again.
        viewModel.scheduleItems.observe(viewLifecycleOwner) { state ->
            handleViewState(state)
        }
    }
    
    private fun handleViewState(state: ScheduleViewModel.ScheduleState) {
        when (state) {
            is ScheduleViewModel.ScheduleState.Loading -> {

                showLoading()
            }
            
            is ScheduleViewModel.ScheduleState.Success -> {

                hideLoading()
                // This callback runs after the diff is applied, so adapter positions match
                // state.data.
                adapter.submitList(state.data) {
                if (binding == null) return@submitList
                
                val targetWeekStart = pendingWeekStart
                if (targetWeekStart != null) {

                    scrollToWeek(targetWeekStart, state.data)
                } else if (state.data.isNotEmpty() && !initialScrollDone) {

                    // Only an item dated exactly today counts. If today has no items, the list
                    // does not scroll, but the flag is still set, so later pages do not try again.
                    val indexOfToday = state.data.indexOfFirst { it.date == LocalDate.now() }
                    if (indexOfToday >= 0) {

                        (requireBinding().listView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(indexOfToday, 0)
                        selectedWeekStart = WeekHelper.weekStartOf(LocalDate.now())
                        updateWeekTitle()
                    }
                    initialScrollDone = true
                }
                }
            }
            
            is ScheduleViewModel.ScheduleState.Error -> {

                handleError(state.exception)
            }
        }
    }
    
    private fun setupRecyclerView() {
        // Создаем адаптер с разрешением часового пояса и слушателем клика
        adapter = AgendaAdapter(
            requireContext(),
            ZoneId.systemDefault(),
            this  // Передаем фрагмент как слушатель клика
        )
        
        // Настраиваем RecyclerView
        requireBinding().listView.apply {
            // Two listeners are added and both receive onScrolled events, including those from
            // programmatic scrolls and layout changes.
            layoutManager = LinearLayoutManager(context)
            adapter = this@ScheduleFragment.adapter
        }
        requireBinding().listView.addOnScrollListener(ScrollPagingListener())
        requireBinding().listView.addOnScrollListener(IdleScrollListener())
    }
    
    private fun setupClickListeners() {
        updateWeekTitle()
        // emptyText shows the week title and opens the picker, iconView goes back a week and
        // closeIcon goes forward a week.
        requireBinding().emptyText.setOnClickListener { openWeekPicker() }
        requireBinding().iconView.setOnClickListener { goToPreviousWeek() }
        requireBinding().closeIcon.setOnClickListener { goToNextWeek() }
    }
    
    /**
     * pendingWeekStart is left as it is, so a later Success still scrolls to the requested week.
     */
    private fun handleError(e: Throwable) {
        Log.e("FQ", "load failed", e)
        hideLoading()
        Toast.makeText(requireContext(), R.string.scheduleLoadFailed, Toast.LENGTH_SHORT).show()
    }
    
    private fun showLoading() {
        requireBinding().listContainer.visibility = View.VISIBLE
    }
    
    private fun openWeekPicker() {
        // The picker opens at the selected week, and its result goes through onWeekSelected like
        // the arrow buttons.
        val dialog = WeekPickerDialog(requireContext(), selectedWeekStart) { selectedWeek ->
            onWeekSelected(selectedWeek)
        }
        dialog.show()
    }
    
    private fun onWeekSelected(selectedWeek: LocalDate) {
        selectedWeekStart = selectedWeek
        updateWeekTitle()
        showWeek(selectedWeek)
    }

    private fun syncWeekWithScroll() {
        val layoutManager = requireBinding().listView.layoutManager as LinearLayoutManager
        val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
        // findFirstVisibleItemPosition returns -1 when nothing is laid out. The upper bound also
        // protects against layout and adapter list sizes that differ during an update.
        if (firstVisibleIndex < 0 || firstVisibleIndex >= adapter.currentList.size) return
        
        // Находим группу, которая сейчас видна
        val visibleDate = adapter.currentList[firstVisibleIndex].date
        val weekStart = WeekHelper.weekStartOf(visibleDate)
        
        // The title is rewritten only when the visible week actually changes.
        if (weekStart != selectedWeekStart) {
            selectedWeekStart = weekStart
            updateWeekTitle()
        }
    }

    private fun updateWeekTitle() {
        requireBinding().emptyText.text = WeekHelper.titleOf(selectedWeekStart)
    }

    private fun resolveParentOwner(): ViewModelStoreOwner {
        // Throws IllegalStateException if this fragment is hosted directly by an activity.
        return requireParentFragment()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // The factory is only used when the parent's store has no ScheduleViewModel yet.
        return ScheduleViewModel.Companion.Factory(ApiClient.repository)
    }

    // Реализация интерфейса Refreshable
    override fun refresh() {
        val studentId = UserSettings.studentId ?: return
        val schoolId = UserSettings.schoolId ?: return
        // Clearing the flag makes the next Success jump to today again, unless a pending week
        // takes priority.
        initialScrollDone = false
        viewModel.loadCurrentRange(studentId, schoolId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainInterface = context as VideoDialogView
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Инициализируем ViewBinding
        binding = ListScreenBinding.inflate(inflater, container, false)
        // binding must be assigned before any requireBinding call. The adapter must exist before
        // observing starts, because handleViewState submits to it. Observing starts before the
        // first load request.
        setupRecyclerView()
        setupClickListeners()
        observeViewModel()
        loadInitialData()
        return requireBinding().root
    }

    /**
     * For example, with 100 items, the first visible at 85 and 6 on screen, 100 - 91 = 9 is at
     * most 10, so the next page is requested. The check repeats on every scroll event inside
     * either zone. A short list can hit both zones, and -1 for an empty layout also meets the
     * lower one.
     */
    inner class ScrollPagingListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            
            // Загружаем следующую страницу при прокрутке к концу
            if (totalItemCount - (firstVisibleItem + visibleItemCount) <= 10) {

                loadNextPage()
            }
            
            // Загружаем предыдущую страницу при прокрутке к началу
            if (firstVisibleItem <= 10) {

                loadPreviousPage()
            }
        }
    }

    inner class IdleScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Runs on every scroll event, not only when scrolling stops.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Пока идет программный скролл, неделя не синхронизируется
            if (!scrolling) {

                syncWeekWithScroll()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view reference is dropped, while the adapter, flags and selected week stay with
        // the fragment instance.
        binding = null
    }
    
    override fun onItemClick(item: ScheduleItem) {
        // Slot and event items open a ScheduleItemFragment with the same title, and any other
        // ScheduleItem type is ignored.
        when (item) {
            is ScheduleItem.SlotItem -> {

                mainInterface.setFrameFragment(ScheduleItemFragment(item), "Информация о занятии")
            }
            is ScheduleItem.EventItem -> {

                mainInterface.setFrameFragment(ScheduleItemFragment(item), "Информация о занятии")
            }
            else -> {

            }
        }
    }
}
