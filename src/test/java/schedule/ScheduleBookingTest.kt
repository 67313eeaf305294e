/*
 * Robolectric tests that run the app's schedule client, ApiClient.repository, against
 * StandInServer as a student whom SchoolStandIn signs up and joins to a school before each test.
 * items builds a fresh ScheduleViewModel for a display mode, asks it for one week and polls its
 * state until it succeeds or fails. myLessons keeps only the event items that list this student.
 * The tests book the first free slot through createEvent, check that it becomes the student's
 * lesson and leaves the slot list, and delete it again. They also check that a request without the
 * saved token gets HTTP 401.
 */
package schedule

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.network.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.galretro.pdd.models.ScheduleCreateEventRequest
import schedule.ScheduleViewModel.DisplayMode
import schedule.ScheduleViewModel.ScheduleState

/** Booking and cancelling through the app's schedule client, against the stand-in, as a student of its school. */
@RunWith(RobolectricTestRunner::class)
class ScheduleBookingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var studentId: String
    private lateinit var schoolId: String

    @Before
    fun joinASchool() {
        val (student, school) = SchoolStandIn.joinSchool(context)
        studentId = student
        // These tests need a school id, so a null one fails here at once rather than in a later
        // request.
        schoolId = school!!
    }

    private fun myLessons() = items(DisplayMode.EVENTS_ONLY).filterIsInstance<ScheduleItem.EventItem>().filter { studentId in it.event.students }

    private fun items(mode: DisplayMode): List<ScheduleItem> {
        val viewModel = ScheduleViewModel(ApiClient.repository, mode)
        viewModel.refreshItems(studentId, schoolId, viewModel.weekRange(1))
        // Up to 1000 rounds of 10 ms, about ten seconds. Each round runs the work queued on the
        // main looper, which Robolectric otherwise holds back, then reads the state; loading
        // states fall through to the sleep.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            when (val state = viewModel.scheduleItems.value) {
                is ScheduleState.Success -> return state.data
                is ScheduleState.Error -> throw state.exception
                else -> Thread.sleep(10)
            }
        }
        throw AssertionError("no schedule")
    }

    @Test
    fun aBookedSlotBecomesMyLessonAndACancelledOneGoesAway() {
        // The first free slot is taken; its second event type is the one booked below, and the
        // slot's own start, end, id and staff go into the request so that the lesson fills that
        // slot.
        val slot = items(DisplayMode.SLOTS_ONLY).filterIsInstance<ScheduleItem.SlotItem>().first()
        assertEquals(listOf("City driving", "Training ground"), slot.eventType.map { it.name })
        assertEquals(28, slot.hours.first().allocatedTime)
        assertTrue(myLessons().isEmpty())

        val created = runBlocking {
            ApiClient.repository.createEvent(schoolId, ScheduleCreateEventRequest(slot.slot.start, slot.slot.end,
                slot.eventType[1].id, slot.slot.id, listOf(studentId), listOf(slot.slot.staff)))
        }
        // single fails if booking made no lesson or more than one for this student.
        val lesson = myLessons().single()
        assertEquals(created.data.single().id, lesson.event.id)
        assertEquals("Training ground", lesson.eventType.name)
        assertEquals(slot.slot.start, lesson.event.start)
        // The lesson is expected to list only the student signed up in joinASchool, by first name.
        assertEquals(listOf("Olga"), lesson.students.map { it.name })
        // Once booked, the slot is expected to be gone from the free slot list.
        assertFalse(items(DisplayMode.SLOTS_ONLY).any { it is ScheduleItem.SlotItem && it.slot.id == slot.slot.id })

        runBlocking { ApiClient.repository.deleteEvent(schoolId, lesson.event.id) }
        assertTrue(myLessons().isEmpty())
    }

    @Test
    fun withoutTheAccountTokenTheServerRefuses() {
        // With the saved token removed, the next request goes out without it. runCatching turns
        // the thrown HttpException into a value whose code can be checked.
        SchoolStandIn.lkPrefs().edit().remove("token").commit()
        val error = runCatching { runBlocking { ApiClient.repository.getHours(studentId, schoolId) } }.exceptionOrNull()
        assertEquals(401, (error as retrofit2.HttpException).code())
    }
}
