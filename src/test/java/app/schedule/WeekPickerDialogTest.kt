/*
 * Shows WeekPickerDialog on a bare AppCompatActivity and checks that its calendar selects whole
 * weeks from Monday to Sunday. The callback fires only after a short delay, gets the Monday of the
 * week, and then the dialog is closed.
 */
package app.schedule

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import ru.galretro.pdd.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WeekPickerDialogTest {

    @Test
    fun tappingADayPicksItsWholeWeekFromMonday() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val day = LocalDate.of(2026, 3, 11) // a Wednesday
        var picked: LocalDate? = null
        WeekPickerDialog(activity, day) { picked = it }.show()
        val dialog = ShadowDialog.getLatestDialog()
        val calendar = dialog.findViewById<MaterialCalendarView>(R.id.calendarView)

        // Opening on a Wednesday preselects seven days, from the Monday two days earlier to the
        // Sunday four days later.
        assertEquals((9..15).map { LocalDate.of(2026, 3, it) }, calendar.selectedDates.map { it.date })

        // Tapping a Thursday later in the month moves the selection to that Thursday's whole week.
        calendar.findDayView(LocalDate.of(2026, 3, 26))!!.performClick()
        assertEquals((23..29).map { LocalDate.of(2026, 3, it) }, calendar.selectedDates.map { it.date })
        // Right after the tap the callback has not run yet.
        assertNull(picked)
        // 300 ms of main-looper time let the delayed callback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The callback receives the Monday of the tapped week, three days before the tapped
        // Thursday, not the tapped day itself.
        assertEquals(LocalDate.of(2026, 3, 23), picked)
        assertEquals(DayOfWeek.MONDAY, picked!!.dayOfWeek)
        // After picking, the dialog is dismissed.
        assertFalse(dialog.isShowing)
    }
}
