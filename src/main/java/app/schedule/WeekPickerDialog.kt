/*
 * Shows a dialog with a range-select calendar that highlights one whole week and reports that
 * week's first day through onWeekSelected. show() builds the calendar, preselects the week around
 * initialDate, and attaches three decorators that draw the first day, the last day and the days
 * between with separate drawables. WeekSelection holds those decorators and pushes new bounds into
 * all three together. The date listener moves the highlight to the tapped day's week, redraws it,
 * and then dismisses the dialog after a short delay. The updating flag makes both listeners ignore
 * the selection changes that this code makes itself.
 */
package app.schedule

import ru.galretro.pdd.R

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.database.ResourceIds
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateChangedListener
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener
import org.threeten.bp.LocalDate

class WeekPickerDialog(
    private val context: Context,
    private val initialDate: LocalDate,
    private val onWeekSelected: (LocalDate) -> Unit,
) {
    /**
     * Kept so the delayed callback can dismiss the dialog; it stays null until show() has created
     * it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Shared by show() and the date listener, and set only after all three decorators exist.
     */
    private var selection: WeekSelection? = null

    // Set while the selection is changed from code, so the listeners ignore those changes
    private var updating = false

    /**
     * Each call inflates a new view and replaces dialog and selection, so an earlier dialog can no
     * longer be dismissed through this object.
     */
    fun show() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_week_picker, null)
        val calendar = view.findViewById<MaterialCalendarView>(ResourceIds.resourceId2131361976)

        // Week bounds come from WeekHelper, and selectRange below marks both ends as included.
        val weekStart = WeekHelper.startOfWeek(initialDate)
        val weekEnd = WeekHelper.endOfWeek(initialDate)

        // Range mode lets selectRange mark every day from weekStart to weekEnd.
        calendar.selectionMode = MaterialCalendarView.SELECTION_MODE_RANGE
        calendar.setTitleMonths(
            arrayOf(
                "Январь",
                "Февраль",
                "Март",
                "Апрель",
                "Май",
                "Июнь",
                "Июль",
                "Август",
                "Сентябрь",
                "Октябрь",
                "Ноябрь",
                "Декабрь",
            ),
        )

        // This runs before any listener is attached, so the initial selection triggers neither
        // callback.
        calendar.selectRange(CalendarDay.from(weekStart), CalendarDay.from(weekEnd))

        // If any drawable is missing, show() throws before the dialog is created.
        val selectionDrawable =
            ContextCompat.getDrawable(context, R.drawable.week_selection)
                ?: throw Exception("No selection drawable")
        val startDrawable =
            ContextCompat.getDrawable(context, R.drawable.week_corner)
                ?: throw Exception("No corner drawable")
        val endDrawable =
            ContextCompat.getDrawable(context, R.drawable.week_corner_end)
                ?: throw Exception("No corner end drawable")

        // The start and end decorators each match one date, and the middle one matches only days
        // strictly between them, so no day gets two drawables while weekStart is before weekEnd.
        val startDecorator = WeekStartDecorator(startDrawable, weekStart)
        val endDecorator = WeekEndDecorator(endDrawable, weekEnd)
        val middleDecorator = WeekMiddleDecorator(selectionDrawable, weekStart, weekEnd)

        calendar.addDecorator(startDecorator)
        calendar.addDecorator(endDecorator)
        calendar.addDecorator(middleDecorator)

        selection = WeekSelection(startDecorator, endDecorator, middleDecorator, weekStart, weekEnd)

        calendar.setOnDateChangedListener(object : OnDateChangedListener {
            override fun onDateSelected(
                widget: MaterialCalendarView,
                date: CalendarDay,
                selected: Boolean,
            ) {
                // The week of the tapped day replaces the selection whatever the selected flag
                // says.
                if (!updating) {
                    val d = date.date

                    val newWeekStart = WeekHelper.startOfWeek(d)
                    val newWeekEnd = WeekHelper.endOfWeek(d)

                    // Set before clearSelection and selectRange so that any callbacks they raise
                    // fall into the ignored branch of both listeners.
                    updating = true

                    // Decorator bounds must change before they are re-added below, or the old week
                    // would be drawn again.
                    selection?.update(newWeekStart, newWeekEnd)

                    calendar.clearSelection()
                    calendar.selectRange(
                        CalendarDay.from(newWeekStart),
                        CalendarDay.from(newWeekEnd),
                    )

                    // Remove and re-add the decorators so they are redrawn for the new week
                    selection?.let {
                        calendar.removeDecorator(it.startDecorator)
                        calendar.removeDecorator(it.endDecorator)
                        calendar.removeDecorator(it.middleDecorator)

                        calendar.addDecorator(it.startDecorator)
                        calendar.addDecorator(it.endDecorator)
                        calendar.addDecorator(it.middleDecorator)
                    }

                    // Cleared synchronously, because the delayed block below does not read the
                    // flag.
                    updating = false

                    // The 300 ms delay keeps the redrawn week visible briefly before closing; the
                    // reported value is newWeekStart, so tapping any day of a week reports that
                    // week's first day.
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog?.dismiss()
                        onWeekSelected.invoke(newWeekStart)
                    }, 300)
                }
            }
        })

        calendar.setOnRangeSelectedListener(object : OnRangeSelectedListener {
            override fun onRangeSelected(
                widget: MaterialCalendarView,
                dates: MutableList<CalendarDay>,
            ) {
                // Empty lists and ranges set from code are skipped; this path reports the week of
                // the list's first date but leaves the dialog open.
                if (dates.isNotEmpty() && !updating) {
                    val start =
                        WeekHelper.startOfWeek(
                            dates.first().date,
                        )
                    onWeekSelected.invoke(start)
                }
            }
        })

        calendar.invalidate()

        dialog =
            AlertDialog
                .Builder(context, R.style.dialogTheme)
                .setView(view)
                .create()

        dialog?.show()
    }

    /**
     * Keeps the decorator references that the date listener removes and re-adds, and update()
     * keeps all three decorators on the same week.
     */
    inner class WeekSelection(
        val startDecorator: WeekStartDecorator,
        val endDecorator: WeekEndDecorator,
        val middleDecorator: WeekMiddleDecorator,
        private var weekStart: LocalDate,
        private var weekEnd: LocalDate,
    ) {
        fun update(
            newWeekStart: LocalDate,
            newWeekEnd: LocalDate,
        ) {
            weekStart = newWeekStart
            weekEnd = newWeekEnd

            startDecorator.setWeekStart(newWeekStart)
            endDecorator.setWeekEnd(newWeekEnd)
            middleDecorator.setRange(newWeekStart, newWeekEnd)
        }
    }

    inner class WeekStartDecorator(
        private val drawable: Drawable,
        private var weekStart: LocalDate,
    ) : DayViewDecorator {
        /**
         * A null day compares as null against a non-null weekStart, so it never matches.
         */
        override fun shouldDecorate(day: CalendarDay?): Boolean = day?.date == weekStart

        override fun decorate(view: DayViewFacade?) {
            view?.setSelectionDrawable(drawable)
        }

        fun setWeekStart(date: LocalDate) {
            weekStart = date
        }
    }

    inner class WeekEndDecorator(
        private val drawable: Drawable,
        private var weekEnd: LocalDate,
    ) : DayViewDecorator {
        override fun shouldDecorate(day: CalendarDay?): Boolean = day?.date == weekEnd

        override fun decorate(view: DayViewFacade?) {
            view?.setSelectionDrawable(drawable)
        }

        fun setWeekEnd(date: LocalDate) {
            weekEnd = date
        }
    }

    inner class WeekMiddleDecorator(
        private val drawable: Drawable,
        private var weekStart: LocalDate,
        private var weekEnd: LocalDate,
    ) : DayViewDecorator {
        override fun shouldDecorate(day: CalendarDay?): Boolean {
            if (day == null) return false
            val d = day.date
            // Strict comparisons leave out both ends, which the start and end decorators draw; for
            // a seven-day range, only the five inner days match.
            return d > weekStart && d < weekEnd
        }

        override fun decorate(view: DayViewFacade?) {
            view?.setSelectionDrawable(drawable)
        }

        /**
         * New bounds are used only when the calendar checks its decorators again, which is why the
         * date listener removes and re-adds them.
         */
        fun setRange(
            start: LocalDate,
            end: LocalDate,
        ) {
            weekStart = start
            weekEnd = end
        }
    }
}
