// Stand-in for material-calendarview 2.x (see CalendarDay.java).
package com.prolificinteractive.materialcalendarview;

import java.util.List;

/** Told when a range of days is selected, with every day of it in order. */
public interface OnRangeSelectedListener {
  void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates);
}
