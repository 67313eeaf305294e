/*
 * Robolectric tests of ScheduleViewModel over ScheduleCache, with Retrofit and Moshi talking to a
 * MockWebServer whose dispatcher answers each schedule route with fixed JSON. The schedule route
 * builds its events from lessonDays for whatever from-to window is asked and records each window
 * in scheduleRequests. Tests can therefore check both the list shown and the ranges fetched.
 * awaitItems drives the main looper until the state holds a new success list or an error. The
 * tests check the day layout of the first load, and that later and earlier pages are fetched right
 * next to it and merged in.
 */
package schedule

import android.os.Looper
import app.schedule.cache.ScheduleCache
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.galretro.pdd.lk.v2.ScheduleApi
import ru.galretro.pdd.lk.v2.adapters.InstantAdapter
import schedule.ScheduleViewModel.DisplayMode
import schedule.ScheduleViewModel.ScheduleState

/** The schedule client and view model against a scripted server (the REST routes of the schedule API). */
@RunWith(RobolectricTestRunner::class)
class ScheduleViewModelTest {
    private val zone = ZoneId.systemDefault()
    private val today = LocalDate.now(zone)
    /**
     * Each from-to window the schedule route was asked for, in order of arrival. The paging test
     * reads them by index: 0 is the first load, 1 the later page, 2 the earlier one.
     */
    private val scheduleRequests = ArrayList<Pair<Instant, Instant>>()

    /** Lessons today, on the day after the first week shown and on the day before it. */
    private val lessonDays = listOf(today, today.plusDays(8), today.minusDays(8))

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Routes are told apart by the end of the path; /schedule/hours ends in /hours, so
                // it never matches the /schedule branch, and any other path gets 404.
                val path = request.requestUrl!!.encodedPath
                val body = when {
                    // The window comes as two ISO instants in the query; a missing parameter gives
                    // null and fails the parse.
                    path.endsWith("/schedule") -> schedule(Instant.parse(request.requestUrl!!.queryParameter("from")), Instant.parse(request.requestUrl!!.queryParameter("to")))
                    path.endsWith("/eventtypes") -> """[{"id":"city","name":"City driving","color":"#1E88E5","costPerHour":1500,"disabled":false}]"""
                    path.endsWith("/slottypes") -> """[{"id":"lesson","name":"Lesson","color":"#FB8C00","disabled":false,"eventTypes":["city"]}]"""
                    path.endsWith("/staff/list") -> """[{"id":"staff-1","name":"Ivan","patronymic":"Petrovich","surname":"Sidorov"}]"""
                    path.endsWith("/schedule/hours") -> """{"id":"h","studentID":"st1","drivingSchoolID":"s1","drivingScheduleID":"d","content":[{"eventTypeID":"city","eventTypeName":"City driving","allocatedTime":28,"spentTime":2}]}"""
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setBody(body)
            }
        }
        start()
    }

    private fun schedule(from: Instant, to: Instant): String {
        scheduleRequests.add(from to to)
        // Each lesson day at 10:00 in the system zone, kept only if it lies inside the window,
        // both ends inclusive. A window ending seven days ahead therefore drops today plus 8.
        val events = lessonDays.map { it.atTime(10, 0).atZone(zone).toInstant() }
            .filter { !it.isBefore(from) && !it.isAfter(to) }
            .joinToString(",") {
                """{"id":"e-$it","createdBy":"staff-1","duration":7200000,"start":"$it","end":"${it.plusSeconds(7200)}","eventType":"city","isRecurring":false,"staff":["staff-1"],"students":["st1"]}"""
            }
        // duration 7200000 in milliseconds matches the 7200 seconds between each event's start and
        // end. timeZoneName is the same system zone that lessonDays were placed in, so lessons
        // land on the days listed there.
        return """{"events":[$events],"slots":[],"feedbacks":[],"students":[{"id":"st1","surname":"Ivanova","name":"Olga","patronymic":"","email":"o@mail.example","phone":"+70000000000"}],
            "staff":[],"allowStudentsCreateEvents":true,"allowStudentsUpdateEvents":false,"allowStudentsDeleteEvents":true,"allowInstructorsManageObjects":false,
            "defaultSlotSize":7200000,"autoAddHours":false,"timeZoneName":"${zone.id}","timeZoneOffset":0}"""
    }

    /**
     * The base URL ends in a slash, as Retrofit requires, so relative routes resolve under
     * /api/v2/. KotlinJsonAdapterFactory lets Moshi build Kotlin classes by reflection, and
     * InstantAdapter is added for the instant fields.
     */
    private val repository = ScheduleCache(
        Retrofit.Builder()
            .baseUrl(server.url("/api/v2/"))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).add(InstantAdapter()).build()))
            .build()
            .create(ScheduleApi::class.java)
    )

    @After
    fun stop() = server.shutdown()

    /** Waits for a list other than the one given. */
    private fun ScheduleViewModel.awaitItems(previous: List<ScheduleItem>? = null): List<ScheduleItem> {
        // Up to 500 rounds of 10 ms. Identity, not equality, tells a new list from the previous
        // one, so a reload with equal content still counts as new. An error state is rethrown at
        // once.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            (scheduleItems.value as? ScheduleState.Success)?.data?.let { if (it !== previous) return it }
            (scheduleItems.value as? ScheduleState.Error)?.let { throw it.exception }
            Thread.sleep(10)
        }
        throw AssertionError("no schedule")
    }

    @Test
    fun myLessonsAreListedByDayAndEmptyDaysAreMarkedFromYesterdayOn() {
        val viewModel = ScheduleViewModel(repository, DisplayMode.EVENTS_ONLY)
        viewModel.refreshItems("st1", "s1", viewModel.weekRange(1))
        val items = viewModel.awaitItems()

        // The list is expected to begin and end with a loading row, with the days in between.
        assertTrue(items.first() is ScheduleItem.LoadingItem)
        assertTrue(items.last() is ScheduleItem.LoadingItem)
        val lesson = items.filterIsInstance<ScheduleItem.EventItem>().single()
        assertEquals(today, lesson.date)
        assertEquals("Sidorov", lesson.staff.surname)
        assertEquals("City driving", lesson.eventType.name)
        assertEquals(ScheduleItem.HeaderItem(today), items[items.indexOf(lesson) - 1])
        // every day from yesterday to a week ahead has a header; those without lessons an empty row
        for (day in 0..7) {
            val date = today.plusDays(day.toLong())
            assertTrue(ScheduleItem.HeaderItem(date) in items)
            // Only today has a lesson, so every other day from today to seven days ahead carries
            // an empty row and today does not.
            assertEquals(date != today, ScheduleItem.EmptyItem(date) in items)
        }
        assertTrue(ScheduleItem.EmptyItem(today.minusDays(1)) in items)
        // Before yesterday there are only loading rows; the lesson 8 days back is not in the first
        // load.
        assertTrue(items.none { it.date < today.minusDays(1) && it !is ScheduleItem.LoadingItem })
    }

    @Test
    fun pagesLoadedLaterAndEarlierJoinTheLoadedDaysWithoutAGap() {
        val viewModel = ScheduleViewModel(repository, DisplayMode.EVENTS_ONLY)
        viewModel.refreshItems("st1", "s1", viewModel.weekRange(1))
        var items = viewModel.awaitItems()

        viewModel.loadLaterItems("st1", "s1")
        items = viewModel.awaitItems(items)
        // The later window is expected to begin one second after the first one ends, so the two do
        // not overlap.
        assertEquals(scheduleRequests[0].second.plusSeconds(1), scheduleRequests[1].first)
        assertEquals(today.plusDays(8), items.filterIsInstance<ScheduleItem.EventItem>().last().date)
        // An empty row at today plus 22 shows that the later page reaches at least that far.
        assertTrue(ScheduleItem.EmptyItem(today.plusDays(22)) in items)

        viewModel.loadEarlierItems("st1", "s1")
        items = viewModel.awaitItems(items)
        // The earlier window is expected to end one second before the first one began.
        assertEquals(scheduleRequests[0].first.minusSeconds(1), scheduleRequests[2].second)
        assertEquals(today.minusDays(8), items.filterIsInstance<ScheduleItem.EventItem>().first().date)
        // Three lesson days exist in all, so a count of three means each was added exactly once
        // across the three loads.
        assertEquals(3, items.count { it is ScheduleItem.EventItem })
    }
}
