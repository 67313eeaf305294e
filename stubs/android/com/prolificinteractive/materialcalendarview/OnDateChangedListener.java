// Stand-in for material-calendarview 2.x (see CalendarDay.java).
package com.prolificinteractive.materialcalendarview;

/** Told when the user taps a day. */
public interface OnDateChangedListener {
  void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
