// Stand-in for material-calendarview 2.x (see CalendarDay.java).
package com.prolificinteractive.materialcalendarview;

/** Decides which days get drawn differently, and how. */
public interface DayViewDecorator {
  boolean shouldDecorate(CalendarDay day);

  void decorate(DayViewFacade view);
}
