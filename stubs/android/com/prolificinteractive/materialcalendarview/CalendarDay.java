// Stand-in for com.prolificinteractive:material-calendarview 2.x (threetenbp-based), which the
// registry here does not serve; the 1.4.3 it serves works with java.util dates, not LocalDate.
// Only what the app calls (WeekPickerDialog).
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

/** One day of the calendar. */
public final class CalendarDay {
  private final LocalDate date;

  private CalendarDay(LocalDate date) {
    this.date = date;
  }

  public static CalendarDay from(LocalDate date) {
    return date == null ? null : new CalendarDay(date);
  }

  public static CalendarDay today() {
    return from(LocalDate.now());
  }

  public LocalDate getDate() {
    return date;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CalendarDay && date.equals(((CalendarDay) o).date);
  }

  @Override
  public int hashCode() {
    return date.hashCode();
  }

  @Override
  public String toString() {
    return "CalendarDay{" + date + "}";
  }
}
