// Stand-in for material-calendarview 2.x (see CalendarDay.java): a month grid (weeks from Monday)
// under a title with the previous / next month arrows. Tapping a day selects it alone and tells the
// date listener; selectRange selects every day between two days and tells the range listener.
// Decorators give the days their backgrounds.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
  public static final int SELECTION_MODE_NONE = 0;
  public static final int SELECTION_MODE_SINGLE = 1;
  public static final int SELECTION_MODE_MULTIPLE = 2;
  public static final int SELECTION_MODE_RANGE = 3;

  private final TextView title;
  private final GridLayout grid;
  private final List<DayViewDecorator> decorators = new ArrayList<>();
  private final List<CalendarDay> selected = new ArrayList<>();
  private CharSequence[] monthLabels;
  private LocalDate month = LocalDate.now().withDayOfMonth(1);
  private int selectionMode = SELECTION_MODE_SINGLE;
  private OnDateChangedListener dateListener;
  private OnRangeSelectedListener rangeListener;

  public MaterialCalendarView(Context context) {
    this(context, null);
  }

  public MaterialCalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    LinearLayout header = new LinearLayout(context);
    header.setGravity(Gravity.CENTER_VERTICAL);
    TextView previous = arrow("‹", -1);
    title = new TextView(context);
    title.setGravity(Gravity.CENTER);
    header.addView(previous);
    header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    header.addView(arrow("›", 1));
    addView(header);
    grid = new GridLayout(context);
    grid.setColumnCount(7);
    addView(grid);
    showMonth();
  }

  private TextView arrow(String text, int months) {
    TextView view = new TextView(getContext());
    view.setText(text);
    int padding = (int) (12 * getResources().getDisplayMetrics().density);
    view.setPadding(padding, padding, padding, padding);
    view.setOnClickListener(v -> {
      month = month.plusMonths(months);
      showMonth();
    });
    return view;
  }

  /** The month shown, as its first day. */
  public CalendarDay getCurrentDate() {
    return CalendarDay.from(month);
  }

  public void setCurrentDate(CalendarDay day) {
    month = day.getDate().withDayOfMonth(1);
    showMonth();
  }

  public int getSelectionMode() {
    return selectionMode;
  }

  public void setSelectionMode(int mode) {
    selectionMode = mode;
  }

  public void setTitleMonths(CharSequence[] labels) {
    monthLabels = labels;
    showMonth();
  }

  public void setOnDateChangedListener(OnDateChangedListener listener) {
    dateListener = listener;
  }

  public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
    rangeListener = listener;
  }

  public List<CalendarDay> getSelectedDates() {
    return new ArrayList<>(selected);
  }

  public void clearSelection() {
    selected.clear();
    showMonth();
  }

  public void setDateSelected(CalendarDay day, boolean select) {
    selected.remove(day);
    if (select) selected.add(day);
    showMonth();
  }

  public void selectRange(CalendarDay first, CalendarDay last) {
    selected.clear();
    LocalDate from = first.getDate().isAfter(last.getDate()) ? last.getDate() : first.getDate();
    LocalDate to = first.getDate().isAfter(last.getDate()) ? first.getDate() : last.getDate();
    for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) selected.add(CalendarDay.from(d));
    month = from.withDayOfMonth(1);
    showMonth();
    if (rangeListener != null) rangeListener.onRangeSelected(this, getSelectedDates());
  }

  public void addDecorator(DayViewDecorator decorator) {
    decorators.add(decorator);
    showMonth();
  }

  public void removeDecorator(DayViewDecorator decorator) {
    decorators.remove(decorator);
    showMonth();
  }

  public void invalidateDecorators() {
    showMonth();
  }

  /** The text view of a shown day of the current month, or null. */
  public TextView findDayView(LocalDate date) {
    return date.withDayOfMonth(1).equals(month) ? (TextView) grid.findViewWithTag(date) : null;
  }

  private void onDayTapped(CalendarDay day) {
    // Unlike the library, where a tap in multiple mode toggles the day and reports its new state,
    // this stub always adds the day, even a second time, and reports it as selected. Range mode
    // here acts like single mode instead of selecting a range on the second tap.
    if (selectionMode == SELECTION_MODE_NONE) return;
    if (selectionMode != SELECTION_MODE_MULTIPLE) selected.clear();
    selected.add(day);
    showMonth();
    if (dateListener != null) dateListener.onDateSelected(this, day, true);
  }

  private void showMonth() {
    if (title == null || grid == null) return;
    CharSequence name = monthLabels != null && monthLabels.length == 12
        ? monthLabels[month.getMonthValue() - 1] : month.getMonth().toString();
    title.setText(name + " " + month.getYear());
    grid.removeAllViews();
    int lead = month.getDayOfWeek().getValue() - 1;
    for (int i = 0; i < lead; i++) grid.addView(new TextView(getContext()));
    int padding = (int) (8 * getResources().getDisplayMetrics().density);
    for (int d = 1; d <= month.lengthOfMonth(); d++) {
      CalendarDay day = CalendarDay.from(month.withDayOfMonth(d));
      TextView view = new TextView(getContext());
      view.setText(String.valueOf(d));
      view.setTag(day.getDate());
      view.setGravity(Gravity.CENTER);
      view.setPadding(padding, padding, padding, padding);
      DayViewFacade facade = new DayViewFacade();
      for (DayViewDecorator decorator : decorators) {
        if (decorator.shouldDecorate(day)) decorator.decorate(facade);
      }
      // With no selection drawable from a decorator, a selected day gets no highlight here,
      // whereas the library draws its own selection circle.
      view.setBackground(selected.contains(day) && facade.selectionDrawable != null
          ? facade.selectionDrawable.getConstantState().newDrawable() : facade.backgroundDrawable);
      view.setSelected(selected.contains(day));
      view.setOnClickListener(v -> onDayTapped(day));
      grid.addView(view);
    }
  }
}
