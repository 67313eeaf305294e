// Stand-in for material-calendarview 2.x (see CalendarDay.java).
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

/** What a decorator may change on a day: its background, and its background while selected. */
public final class DayViewFacade {
  Drawable backgroundDrawable;
  Drawable selectionDrawable;

  public void setBackgroundDrawable(Drawable drawable) {
    backgroundDrawable = drawable;
  }

  public void setSelectionDrawable(Drawable drawable) {
    selectionDrawable = drawable;
  }
}
