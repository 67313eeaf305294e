/*
 * Every week value starts from startOfWeek; the functions ending in Of are aliases of the three
 * main ones and return the same results.
 */
package app.schedule

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAdjusters
import java.util.Locale

/** Weeks run from Monday to Sunday. */
object WeekHelper {
    private val dayMonth = DateTimeFormatter.ofPattern("d MMMM", Locale("ru"))

    /**
     * previousOrSame keeps a Monday as it is and moves any other day back to the last Monday, so a
     * Sunday moves back six days.
     */
    fun startOfWeek(date: LocalDate): LocalDate = date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

    fun endOfWeek(date: LocalDate): LocalDate = startOfWeek(date).plusDays(6)

    /** For example "3 марта – 9 марта". */
    fun formatWeekTitle(date: LocalDate): String =
        "${dayMonth.format(startOfWeek(date))} – ${dayMonth.format(endOfWeek(date))}"

    fun weekStartOf(date: LocalDate) = startOfWeek(date)

    fun weekEndOf(date: LocalDate) = endOfWeek(date)

    fun titleOf(date: LocalDate) = formatWeekTitle(date)
}
