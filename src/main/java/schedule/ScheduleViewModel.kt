/*
 * Keeps a scrollable schedule list in LiveData as Loading, Success or Error states for a student
 * at a school. refreshItems sets the date window and must run first, since the other loaders read
 * the lateinit bounds it assigns. Each loader fetches the cached data through loadScheduleData,
 * then turns it into day rows with buildScheduleItems according to displayMode. The result is
 * framed by LoadingItem markers just outside the window. loadLaterItems and loadEarlierItems widen
 * the window by about 15 days at a time, up to a year from now, swapping the old edge marker for
 * the new days.
 */
package schedule

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.schedule.cache.ScheduleCache
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import ru.galretro.pdd.models.ScheduleConfigModel
import ru.galretro.pdd.models.ScheduleEventTypeModel
import ru.galretro.pdd.models.ScheduleHourModel
import ru.galretro.pdd.models.ScheduleResponse
import ru.galretro.pdd.models.ScheduleSlotTypeModel
import ru.galretro.pdd.models.ScheduleStaffModel

class ScheduleViewModel(
    private val repository: ScheduleCache,
    private val displayMode: DisplayMode
) : ViewModel() {

    /**
     * Bounds of the days currently shown, as instants; refreshItems sets both, and the paging
     * methods move one edge each.
     */
    private lateinit var currentStartDate: Instant
    private lateinit var currentEndDate: Instant

    private val _scheduleItems = MutableLiveData<ScheduleState>()

    val scheduleItems: LiveData<ScheduleState> = _scheduleItems


    /**
     * Loading is posted only by the full loads; paging keeps the current list until it swaps it.
     */
    sealed class ScheduleState {
        object Loading : ScheduleState()
        data class Success(val data: List<ScheduleItem>) : ScheduleState()
        data class Error(val exception: Throwable) : ScheduleState()
    }

    /**
     * Steps whole days from start while the step is not after end. For example, start at midnight
     * and end one day later at 23:59:59 gives two instants, both at midnight. An end before start
     * gives an empty list.
     */
    private fun daysBetween(start: Instant, end: Instant): List<Instant> {
        return mutableListOf<Instant>().apply {
            var current = start
            while (!current.isAfter(end)) {
                add(current)
                current = current.plus(1, ChronoUnit.DAYS)
            }
        }
    }

    /**
     * True only for LoadingItem entries, the edge markers that applyFilter removes.
     */
    private fun isDateHeader(it: ScheduleItem): Boolean {
        return it is ScheduleItem.LoadingItem
    }


    private data class RepositoryData(
        val schedule: ScheduleResponse,
        val eventTypes: List<ScheduleEventTypeModel>,
        val slotTypes: List<ScheduleSlotTypeModel>,
        val staff: List<ScheduleStaffModel>,
        val hours: List<ScheduleHourModel>
    )

    /**
     * Runs the five repository calls one after another. A null from any of the first four throws
     * at its `!!`, and null entries inside the lists are dropped. Any failure ends up in the
     * caller's catch as an Error state.
     */
    private suspend fun loadScheduleData(
        studentId: String,
        schoolId: String,
        from: Instant,
        to: Instant
    ): RepositoryData {
        return RepositoryData(
            schedule = repository.getSchedule(schoolId, from, to)!!,
            eventTypes = repository.getEventTypes(schoolId)!!.filterNotNull(),
            slotTypes = repository.getSlotTypes(schoolId)!!.filterNotNull(),
            staff = repository.getStaff(schoolId)!!.filterNotNull(),
            hours = repository.getHours(studentId, schoolId)
        )
    }

    /**
     * Turns the fetched data into a flat list: a header, then that day's rows or an empty row, for
     * each day in from..to. Which days appear depends on displayMode.
     */
    private fun buildScheduleItems(
        data: RepositoryData,
        from: Instant,
        to: Instant
    ): List<ScheduleItem> {
        val (schedule, eventTypes, slotTypes, staff, hours) = data
        // Calendar days for events and slots come from the schedule's own zone. The LoadingItem
        // markers use the device zone, so the two can differ near midnight. An unknown zone name
        // throws here.
        val timezone = ZoneId.of(schedule.timeZoneName)
        val scheduleConfig = ScheduleConfigModel(
            allowStudentsCreateEvents = schedule.allowStudentsCreateEvents,
            allowStudentsUpdateEvents = schedule.allowStudentsUpdateEvents,
            allowStudentsDeleteEvents = schedule.allowStudentsDeleteEvents,
            allowInstructorsManageObjects = schedule.allowInstructorsManageObjects,
            defaultSlotSize = schedule.defaultSlotSize,
            autoAddHours = schedule.autoAddHours
        )

        // associateBy keeps the last entry for a repeated id. The same holds for the other lookup
        // maps below, including the hours per event type.
        val eventTypesById = eventTypes.associateBy { it.id }
        val slotTypesById = slotTypes.associateBy { it.id }
        // Slots whose type lists no event types are dropped from every day.
        val slotTypeIdsWithoutEventTypes = slotTypes.filter { it.eventTypes.isEmpty() }.map { it.id }
        val staffById = staff.associateBy { it.id }
        val studentsById = schedule.students.associateBy { it.id }
        val hoursByEventType = hours.associateBy { it.eventTypeID }

        val days = daysBetween(from, to)
        // Sorting before grouping leaves each day's events in start order.
        val eventsByDate = schedule.events
            .sortedBy { it.start }
            .groupBy { it.start.atZone(timezone).toLocalDate() }
            .filterValues { it.isNotEmpty() }

        val slotsByDate = schedule.slots
            .sortedBy { it.start }
            .filter { it.slotType !in slotTypeIdsWithoutEventTypes }
            .groupBy { it.start.atZone(timezone).toLocalDate() }
            .filterValues { it.isNotEmpty() }

        val feedbacksByEvent = schedule.feedbacks.associateBy { it.event }

        val result = mutableListOf<ScheduleItem>()

        // Each calendar day is mapped through the schedule zone and filled independently, then its
        // rows are appended in day order.
        days.forEach { instant ->
            val date = instant.atZone(timezone).toLocalDate()
            val eventItems = mutableListOf<ScheduleItem>()
            val slotItems = mutableListOf<ScheduleItem>()
            val dayItems = mutableListOf<ScheduleItem>()
            // A missing event type or staff member falls back to an empty model. A student id not
            // found in schedule.students throws, which aborts the whole build.
            eventsByDate[date]?.forEach { event ->
                eventItems.add(
                    ScheduleItem.EventItem(
                        event = event,
                        eventType = eventTypesById[event.eventType] ?: ScheduleEventTypeModel(),
                        staff = event.staff.firstOrNull()
                            ?.let { staffById[it] }
                            ?: ScheduleStaffModel(),
                        students = event.students.map { studentsById[it]!! },
                        config = scheduleConfig
                    )
                )
            }

            // Only slots that start after the current moment are listed, so past or running slots
            // never show.
            slotsByDate[date]?.filter { it.start.isAfter(Instant.now()) }?.forEach { slot ->
                val slotType = slotTypesById[slot.slotType] ?: ScheduleSlotTypeModel()
                // hours has one entry per event type id of the slot type, with an empty model
                // where no hours exist. It keeps that list's order and length.
                slotItems.add(
                    ScheduleItem.SlotItem(
                        slot = slot,
                        slotType = slotType,
                        eventType = slotType.eventTypes.mapNotNull { eventTypesById[it] },
                        staff = staffById[slot.staff] ?: ScheduleStaffModel(),
                        hours = slotType.eventTypes.map { eventType ->
                            hoursByEventType[eventType] ?: ScheduleHourModel()
                        },
                        config = scheduleConfig
                    )
                )
            }
            when (displayMode) {
                // An empty day still gets a header and an empty row if it is yesterday or later by
                // device date. Older empty days are left out entirely.
                DisplayMode.EVENTS_ONLY -> {
                    if (eventItems.isEmpty()) {
                        if (date >= LocalDate.now().minus(1, ChronoUnit.DAYS)) {
                            dayItems.add(ScheduleItem.HeaderItem(date)); dayItems.add(
                            ScheduleItem.EmptyItem(date)
                        )
                        }
                    } else {
                        dayItems.add(ScheduleItem.HeaderItem(date)); dayItems.addAll(eventItems)
                    }
                }

                // Here an empty day is shown only from today on, one day later than in
                // EVENTS_ONLY.
                DisplayMode.SLOTS_ONLY -> {
                    if (slotItems.isEmpty()) {
                        if (date >= LocalDate.now()) {
                            dayItems.add(ScheduleItem.HeaderItem(date)); dayItems.add(
                            ScheduleItem.EmptyItem(date)
                        )
                        }
                    } else {
                        dayItems.add(ScheduleItem.HeaderItem(date)); dayItems.addAll(slotItems)
                    }
                }

                // Every day gets a header. sortedBy is stable, so an event and a slot with the
                // same start keep the event first.
                DisplayMode.ALL -> {
                    dayItems.add(ScheduleItem.HeaderItem(date))
                    val combinedItems = eventItems + slotItems
                    if (combinedItems.isEmpty()) dayItems.add(ScheduleItem.EmptyItem(date))
                    else dayItems.addAll(combinedItems.sortedBy {
                        when (it) {
                            is ScheduleItem.EventItem -> it.event.start
                            is ScheduleItem.SlotItem -> it.slot.start
                            else -> instant
                        }
                    })
                }
            }
            result.addAll(dayItems)
        }
        return result
    }

    /**
     * Reloads the window last set by refreshItems. Before any refreshItems call, the lateinit
     * bounds throw, and that surfaces as an Error state.
     */
    fun loadCurrentRange(studentId: String, schoolId: String) {
        viewModelScope.launch {
            _scheduleItems.postValue(ScheduleState.Loading)
            try {
                val data = loadScheduleData(studentId, schoolId, currentStartDate, currentEndDate)
                val items = buildScheduleItems(data, currentStartDate, currentEndDate)
                // The markers fall 1 ms outside the window, on the day before the start and the
                // day after the end in the device zone.
                val beforeDate = ScheduleItem.LoadingItem(
                    currentStartDate.minusMillis(1).atZone(ZoneId.systemDefault()).toLocalDate()
                )
                val afterDate = ScheduleItem.LoadingItem(
                    currentEndDate.plusMillis(1).atZone(ZoneId.systemDefault()).toLocalDate()
                )

                _scheduleItems.postValue(
                    ScheduleState.Success(
                        (listOf(beforeDate) + items + listOf(afterDate)).distinctBy { it.stableId }
                    )
                )
            } catch (e: Exception) {
                _scheduleItems.postValue(ScheduleState.Error(e))
                Log.d("FQ", "${e}");
            }
        }
    }

    data class TimeRange(
        val start: Instant,
        val end: Instant
    )

    /**
     * Spans addedWeeks before and after today in the device zone, from the start of that earlier
     * day to 23:59:59 of the later one. With the default of 1, this gives 15 calendar days.
     */
    fun weekRange(addedWeeks: Long = 1L): TimeRange {
        val systemDefaultZone = ZoneId.systemDefault()
        val now = ZonedDateTime.now(systemDefaultZone)
        val start = now.minusWeeks(addedWeeks).toLocalDate().atStartOfDay(systemDefaultZone)
            .toInstant()
        val end = now.plusWeeks(addedWeeks).toLocalDate().atTime(23, 59, 59)
            .atZone(systemDefaultZone).toInstant()

        return TimeRange(start, end)
    }

    /**
     * Without a range, the window defaults to weekRange(). The bounds are assigned before the
     * fetch, so they change even if loading then fails.
     */
    fun refreshItems(studentId: String, schoolId: String, range: TimeRange? = null) {
        viewModelScope.launch {
            _scheduleItems.postValue(ScheduleState.Loading)
            try {
                val timeRange = range ?: weekRange()
                currentStartDate = timeRange.start
                currentEndDate = timeRange.end

                val data = loadScheduleData(studentId, schoolId, currentStartDate, currentEndDate)
                val items = buildScheduleItems(data, currentStartDate, currentEndDate)
                val beforeDate = ScheduleItem.LoadingItem(
                    currentStartDate.minusMillis(1).atZone(ZoneId.systemDefault()).toLocalDate()
                )
                val afterDate = ScheduleItem.LoadingItem(
                    currentEndDate.plusMillis(1).atZone(ZoneId.systemDefault()).toLocalDate()
                )

                _scheduleItems.postValue(
                    ScheduleState.Success(
                        listOf(beforeDate) + items + listOf(afterDate)
                    )
                )
            } catch (e: Exception) {
                _scheduleItems.postValue(ScheduleState.Error(e))
                Log.d("FQ", "_scheduleItems.value: ${_scheduleItems.value}");
            }
        }
    }

    enum class LoadDirection { FULL, UP, DOWN }
    enum class DisplayMode { ALL, EVENTS_ONLY, SLOTS_ONLY }

    /**
     * Appends the next page after currentEndDate. From an end at 23:59:59, newStart is the next
     * midnight and newEnd is 23:59:59 fifteen days later, which makes 15 new days.
     */
    fun loadLaterItems(studentId: String, schoolId: String) {
        viewModelScope.launch {
            try {
                val newStart = currentEndDate.plus(1, ChronoUnit.SECONDS)
                val newEnd = currentEndDate.plus(15, ChronoUnit.DAYS)

                // Past a year ahead, the list is reposted with its last marker removed and nothing
                // is added. With no trailing marker left, nothing asks for a later page.
                if (newEnd > Instant.now().plus(365, ChronoUnit.DAYS)) {
                    _scheduleItems.postValue(
                        ScheduleState.Success(
                            applyFilter(
                                _scheduleItems.value,
                                LoadDirection.DOWN
                            )
                        )
                    )
                    return@launch
                }

                val data = loadScheduleData(studentId, schoolId, newStart, newEnd)
                // The end bound moves only after the fetch succeeds, so a failed page can be asked
                // for again.
                currentEndDate = newEnd
                val newItems = buildScheduleItems(data, newStart, newEnd)
                // The page joins the list as it is now, not as it was when the page was asked for,
                // and is set at once: a list set meanwhile (a refresh) keeps its days, and one
                // still being posted lands after this.
                val updatedItems = applyFilter(_scheduleItems.value, LoadDirection.DOWN)
                val endBoundary = ScheduleItem.LoadingItem(
                    currentEndDate.plusMillis(1).atZone(ZoneId.systemDefault()).toLocalDate()
                )

                // setValue works here because viewModelScope runs on the main dispatcher.
                _scheduleItems.setValue(
                    ScheduleState.Success(
                        (updatedItems + newItems + listOf(endBoundary)).distinctBy { it.stableId }
                    )
                )

            } catch (e: Exception) {
                _scheduleItems.postValue(ScheduleState.Error(e))
                Log.d("FQ", e.toString());
            }


        }
    }

    /**
     * Mirrors loadLaterItems backwards: newEnd is one second before the current start, and
     * newStart is 15 days before it.
     */
    fun loadEarlierItems(studentId: String, schoolId: String) {
        viewModelScope.launch {
            try {
                val newEnd = currentStartDate.minus(1, ChronoUnit.SECONDS)
                val newStart = currentStartDate.minus(15, ChronoUnit.DAYS)

                // More than a year back, the list is reposted without its first marker, which
                // stops further upward paging.
                if (newStart < Instant.now().minus(365, ChronoUnit.DAYS)) {
                    _scheduleItems.postValue(
                        ScheduleState.Success(
                            applyFilter(
                                _scheduleItems.value,
                                LoadDirection.UP
                            )
                        )
                    )
                    return@launch
                }

                val data = loadScheduleData(studentId, schoolId, newStart, newEnd)
                // The start bound moves before the empty-page check below, so the next upward
                // request continues from the older edge.
                currentStartDate = newStart
                val newItems = buildScheduleItems(data, newStart, newEnd)
                // A page with no days (past days without lessons or free slots are left out) leaves
                // the list as it is: a new leading marker alone would lay the list out again and
                // ask for the page before, on to a year back.
                if (newItems.isEmpty()) return@launch
                // UP drops the first LoadingItem, the old leading marker, before the new days are
                // prepended in front of the remaining items (the list as it is now, as above).
                val updatedItems = applyFilter(_scheduleItems.value, LoadDirection.UP)
                val startBoundary = ScheduleItem.LoadingItem(
                    currentStartDate.minusMillis(1).atZone(ZoneId.systemDefault()).toLocalDate()
                )

                _scheduleItems.setValue(
                    ScheduleState.Success(
                        (listOf(startBoundary) + newItems + updatedItems).distinctBy { it.stableId }
                    )
                )

            } catch (e: Exception) {
                _scheduleItems.postValue(ScheduleState.Error(e))
            }

        }
    }

    // Removes loading items from the current list: all of them, the first or the last one.
    private fun applyFilter(
        currentItemsState: ScheduleState?,
        direction: LoadDirection
    ): MutableList<ScheduleItem> {
        @Suppress("UNCHECKED_CAST")
        val currentItems = (currentItemsState as? ScheduleState.Success)?.data ?: emptyList()
        val filteredItems = currentItems.toMutableList()
        when (direction) {
            LoadDirection.FULL -> filteredItems.removeAll { isDateHeader(it) }
            // Only the first marker is removed for UP and only the last for DOWN. A list with no
            // marker comes back unchanged.
            LoadDirection.UP -> filteredItems.indexOfFirst { isDateHeader(it) }
                .takeIf { it != -1 }
                ?.let { filteredItems.removeAt(it) }

            LoadDirection.DOWN -> filteredItems.indexOfLast { isDateHeader(it) }
                .takeIf { it != -1 }
                ?.let { filteredItems.removeAt(it) }
        }
        return filteredItems
    }

    companion object {
        /**
         * Builds ScheduleViewModel for any requested class it is assignable to. displayMode
         * defaults to SLOTS_ONLY. Any other class throws.
         */
        class Factory(
            private val repository: ScheduleCache,
            private val displayMode: DisplayMode = DisplayMode.SLOTS_ONLY
        ) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(ScheduleViewModel::class.java)) {
                    return ScheduleViewModel(repository, displayMode) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
