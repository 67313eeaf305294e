/*
 * Drives InstructionFragment inside a real MainActivity under Robolectric, covering the student's
 * lesson list, the week navigation, and booking and cancelling a lesson. Each test joins a school
 * through SchoolStandIn.joinSchool and may book a slot directly through ApiClient.repository. It
 * then opens the screen in the host's frame and reads the ScheduleItem rows of a pager page's
 * AgendaAdapter. Page 0 lists the student's lessons and page 1 the free slots. Tapping a row puts
 * ScheduleItemFragment in the same frame, and its action button later brings back a new
 * InstructionFragment. Because data arrives from background threads, every check waits through
 * idleUntil, and closeScreens tears the activity down after each test.
 */
package app.schedule

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.agenda.adapter.AgendaAdapter
import app.network.ApiClient
import app.views.EventTypeView
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R
import ru.galretro.pdd.models.ScheduleCreateEventRequest
import ru.galretro.pdd.models.ScheduleSlotModel
import schedule.SchoolStandIn
import schedule.ScheduleItem
import java.time.Duration

/** The driving schedule as a student uses it, against the stand-in's school. */
@RunWith(RobolectricTestRunner::class)
class InstructionFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * JUnit builds a new test instance per test, so each test gets its own activity, already
     * created, started and resumed by setup().
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val scheduleHost = controller.get()
    /**
     * Read once so every date the tests derive, from week titles to booking days, starts from the
     * same day.
     */
    private val today = LocalDate.now()

    /**
     * Closes the screens so their loads are cancelled: the app's schedule client is one for the
     * process, and a load left waiting on this test's main looper would keep its lock.
     */
    @After
    fun closeScreens() {
        // Runs the lifecycle back down in order, so the framed fragments and their views are torn
        // down before the next test.
        controller.pause().stop().destroy()
        // Idles the looper 50 times with 20 ms pauses, about one second in all, so callbacks
        // posted by background work that ends after destroy still run within this test.
        repeat(50) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /** Framed screens live in content_overlay; the step pager holds other screens with the same ids. */
    private fun <V : android.view.View> MainActivity.frameView(id: Int): V = findViewById<android.view.View>(R.id.content_overlay).findViewById(id)

    /** Runs the main looper until the condition holds (the screens load on background threads). */
    private fun MainActivity.idleUntil(condition: () -> Boolean) {
        // Gives at most 500 rounds of 20 ms, about ten seconds. The condition is checked right
        // after each idle, so one that already holds returns without sleeping.
        repeat(500) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        // Reached only when the condition stayed false through every round.
        throw AssertionError("screen did not finish loading")
    }

    /**
     * Returns the fragment so a test can chain page() on it. Its child fragment manager is what
     * page() searches.
     */
    private fun open() = InstructionFragment().also { scheduleHost.setFrameFragment(it, "schedule") }

    private fun InstructionFragment.page(index: Int): RecyclerView {
        // Switching without smooth scroll lets the page fragment be created without waiting for an
        // animation.
        scheduleHost.frameView<ViewPager2>(R.id.pagerLesson).setCurrentItem(index, false)
        // Relies on FragmentStateAdapter tagging each page fragment "f" plus its item id, with ids
        // equal to positions, so page 1 is "f1".
        scheduleHost.idleUntil { childFragmentManager.findFragmentByTag("f$index")?.view != null }
        // The wait above already ensured the page view exists, so the non-null assertion only
        // guards the lookup itself.
        return childFragmentManager.findFragmentByTag("f$index")!!.requireView().findViewById(R.id.list)
    }

    /**
     * Rows are found and compared by equality of ScheduleItem values, so a test can ask whether an
     * expected row is present.
     */
    private val RecyclerView.items get() = (adapter as AgendaAdapter).currentList

    /** Scrolls the row in and taps it. */
    private fun RecyclerView.tap(item: ScheduleItem) {
        // The item must be in the list, since its position is found by equality.
        val position = items.indexOf(item)
        scrollToPosition(position)
        // scrollToPosition lays the row out on a later pass, so the holder is awaited before
        // clicking.
        scheduleHost.idleUntil { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Returns only once the tapped row's detail screen has replaced the schedule in the frame.
        scheduleHost.idleUntil { scheduleHost.supportFragmentManager.findFragmentById(R.id.content_overlay) is ScheduleItemFragment }
    }

    /**
     * Used to read the detail screen's title, counter and action-button label.
     */
    private fun lessonScreenText(id: Int) = scheduleHost.frameView<TextView>(id).text.toString()

    /** Books a slot of the day for the student through the app's client. */
    private fun book(student: String, school: String, day: LocalDate): ScheduleSlotModel = runBlocking {
        val zone = ZoneId.systemDefault()
        // Asks for the slots between local midnight of the day and the next midnight. It fails if
        // the response is null or has no slots, and it takes the first slot.
        val slot = ApiClient.repository.getSchedule(school, day.atStartOfDay(zone).toInstant(), day.plusDays(1).atStartOfDay(zone).toInstant())!!.slots.first()
        // Books it as a "city" event for the single student with the slot's own staff, mirroring
        // what the screen would send.
        ApiClient.repository.createEvent(school, ScheduleCreateEventRequest(slot.start, slot.end, "city", slot.id, listOf(student), listOf(slot.staff)))
        // The slot is returned so tests can match the lesson's start and the slot id afterwards.
        slot
    }

    @Test
    fun withoutASchoolTheScheduleSaysHowToJoinOne() {
        // Joining with no school leaves the student without one, and the whole screen is then a
        // single TextView.
        SchoolStandIn.joinSchool(context, school = null)
        val screen = open()
        assertEquals(context.getString(R.string.scheduleNoSchool), (screen.requireView() as TextView).text.toString())
    }

    @Test
    fun myLessonsShowTheWeekByDayAndTheArrowsAndThePickerMoveIt() {
        val (student, school) = SchoolStandIn.joinSchool(context)
        // joinSchool hands back a nullable school, which is asserted present here because booking
        // needs it.
        val slot = book(student, school!!, today)
        val list = open().page(0)
        // The booked lesson appears only after the background load, so the test waits for a row
        // naming this student.
        scheduleHost.idleUntil { list.items.any { it is ScheduleItem.EventItem && student in it.event.students } }

        val lesson = list.items.filterIsInstance<ScheduleItem.EventItem>().first { student in it.event.students }
        assertEquals(slot.start, lesson.event.start)
        // The closest header above the lesson must be today's, showing that lessons sit under a
        // header for their day.
        assertEquals(ScheduleItem.HeaderItem(today), list.items.subList(0, list.items.indexOf(lesson)).last { it is ScheduleItem.HeaderItem })
        // Passes if either 20 or 30 days ahead has an EmptyItem row, so the list must reach weeks
        // beyond today.
        assertTrue(ScheduleItem.EmptyItem(today.plusDays(30)) in list.items || ScheduleItem.EmptyItem(today.plusDays(20)) in list.items)
        val title = scheduleHost.frameView<TextView>(R.id.listEmptyText)
        // listEmptyText holds the week title here, and the arrows and picker below change it.
        assertEquals(WeekHelper.formatWeekTitle(today), title.text.toString())

        // listCloseIcon moves one week forward, and listIcon moves one week back.
        scheduleHost.frameView<android.view.View>(R.id.listCloseIcon).performClick()
        assertEquals(WeekHelper.formatWeekTitle(today.plusWeeks(1)), title.text.toString())
        scheduleHost.frameView<android.view.View>(R.id.listIcon).performClick()
        assertEquals(WeekHelper.formatWeekTitle(today), title.text.toString())
        // no lessons before this week: the week before, not the loading marker's week further back
        scheduleHost.frameView<android.view.View>(R.id.listIcon).performClick()
        assertEquals(WeekHelper.formatWeekTitle(today.minusWeeks(1)), title.text.toString())

        // Tapping the title opens a dialog holding the calendar.
        title.performClick()
        val calendar = ShadowDialog.getLatestDialog().findViewById<MaterialCalendarView>(R.id.calendarView)
        // Picks the tenth day of next month, since the first of the next month plus 9 days gives
        // the 10th whatever today is.
        val picked = today.withDayOfMonth(1).plusMonths(1).plusDays(9)
        // The calendar is moved to that month first so the day's view exists for findDayView.
        calendar.setCurrentDate(com.prolificinteractive.materialcalendarview.CalendarDay.from(picked))
        calendar.findDayView(picked)!!.performClick()
        // Advances the looper clock by 300 ms so posts delayed after the pick also run before the
        // title is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(WeekHelper.formatWeekTitle(picked), title.text.toString())
    }

    @Test
    fun aFreeSlotIsBookedWithALessonTypeAndThenIsAmongMyLessons() {
        val (student, _) = SchoolStandIn.joinSchool(context)
        val screen = open()
        val slots = screen.page(1)
        scheduleHost.idleUntil { slots.items.any { it is ScheduleItem.SlotItem } }
        // Any free slot works; the test only needs its id and start to recognise it later.
        val slot = slots.items.filterIsInstance<ScheduleItem.SlotItem>().first()
        slots.tap(slot)

        // A new booking starts with the city type selected.
        assertEquals("City driving", lessonScreenText(R.id.questionTitle))
        scheduleHost.frameView<android.view.View>(R.id.questionHeaderRow).performClick()
        val types = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(R.id.sectionContent)
        (types.getChildAt(1) as EventTypeView).performClick()
        assertEquals("Training ground", lessonScreenText(R.id.questionTitle))
        scheduleHost.frameView<android.view.View>(R.id.actionButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The counter turning to the created text marks the booking as finished.
        scheduleHost.idleUntil { lessonScreenText(R.id.questionCounter) == context.getString(R.string.eventCreatedTitle) }

        // After success the same action button leads back to the schedule.
        scheduleHost.frameView<android.view.View>(R.id.actionButton).performClick()
        scheduleHost.idleUntil { scheduleHost.supportFragmentManager.findFragmentById(R.id.content_overlay) is InstructionFragment }
        // This is a new InstructionFragment, so its pages are looked up again rather than reused.
        val back = scheduleHost.supportFragmentManager.findFragmentById(R.id.content_overlay) as InstructionFragment
        val free = back.page(1)
        // Waits for the free list to reload without the booked slot's id, with other slots still
        // present so an empty, unloaded list cannot pass.
        scheduleHost.idleUntil { free.items.any { it is ScheduleItem.SlotItem } && free.items.none { it is ScheduleItem.SlotItem && it.slot.id == slot.slot.id } }
        val lessons = back.page(0)
        scheduleHost.idleUntil { lessons.items.any { it is ScheduleItem.EventItem && student in it.event.students } }
        val lesson = lessons.items.filterIsInstance<ScheduleItem.EventItem>().first { student in it.event.students }
        // The new lesson keeps the slot's start and the type chosen in the dialog.
        assertEquals(slot.slot.start, lesson.event.start)
        assertEquals("Training ground", lesson.eventType.name)
    }

    @Test
    fun aBookedLessonIsCancelledAndGoesAway() {
        val (student, school) = SchoolStandIn.joinSchool(context)
        // Booked two days ahead so the lesson starts after now, which is asserted before tapping
        // it.
        val slot = book(student, school!!, today.plusDays(2))
        val screen = open()
        val taken = screen.page(1)
        // The booked slot must have left the free list before the lesson is looked up.
        scheduleHost.idleUntil { taken.items.any { it is ScheduleItem.SlotItem } && taken.items.none { it is ScheduleItem.SlotItem && it.slot.id == slot.id } }
        val lessons = screen.page(0)
        scheduleHost.idleUntil { lessons.items.any { it is ScheduleItem.EventItem && student in it.event.students } }
        val lesson = lessons.items.filterIsInstance<ScheduleItem.EventItem>().first { student in it.event.students }
        assertTrue(lesson.event.start.isAfter(Instant.now()))
        lessons.tap(lesson)

        // For an existing lesson the action button is labelled as the delete action.
        assertEquals(context.getString(R.string.deleteEventButton), lessonScreenText(R.id.actionButton))
        scheduleHost.frameView<android.view.View>(R.id.actionButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The counter turning to the deleted text marks the cancellation as finished.
        scheduleHost.idleUntil { lessonScreenText(R.id.questionCounter) == context.getString(R.string.eventDeletedTitle) }

        scheduleHost.frameView<android.view.View>(R.id.actionButton).performClick()
        scheduleHost.idleUntil { scheduleHost.supportFragmentManager.findFragmentById(R.id.content_overlay) is InstructionFragment }
        val back = scheduleHost.supportFragmentManager.findFragmentById(R.id.content_overlay) as InstructionFragment
        val after = back.page(0)
        // Headers must be present so that a reloaded list, and not an empty one, shows the lesson
        // gone.
        scheduleHost.idleUntil { after.items.any { it is ScheduleItem.HeaderItem } && after.items.none { it is ScheduleItem.EventItem && it.event.id == lesson.event.id } }
        val free = back.page(1)
        // The cancelled slot's id returns to the free list.
        scheduleHost.idleUntil { free.items.any { it is ScheduleItem.SlotItem && it.slot.id == slot.id } }
    }
}
