/*
 * Builds a booking row in code: a square colour swatch, the type's name and the hours left. The
 * click listener is always attached, while isEnabled only mirrors the type's disabled flag.
 */
package app.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.schedule.AgendaFormatter
import ru.galretro.pdd.models.ScheduleEventTypeModel
import ru.galretro.pdd.models.ScheduleHourModel

/**
 * One lesson type to choose when booking a slot: a colour mark, its name and the student's hours
 * left of it (allocated less spent). With autoAddHours the school adds hours as needed, so none are
 * shown.
 */
@SuppressLint("ViewConstructor")
class EventTypeView(
    context: Context,
    eventType: ScheduleEventTypeModel,
    hour: ScheduleHourModel,
    autoAddHours: Boolean,
    onClick: View.OnClickListener,
) : LinearLayout(context) {

    val nameView = TextView(context).apply { text = eventType.name }
    val hoursView = TextView(context).apply {
        // E.g. 10 allocated and 7 spent show "3 ч"; the text is built even when the view is
        // hidden.
        text = "${hour.allocatedTime - hour.spentTime} ч"
        visibility = if (autoAddHours) View.GONE else View.VISIBLE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 12 dp in pixels; it is also the swatch's side and the gap before the name.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(View(context).apply { setBackgroundColor(AgendaFormatter.withAlpha(eventType.color)) }, LayoutParams(padding, padding))
        // Width 0 with weight 1 gives the name all the width the swatch and hours leave, which
        // pushes the hours to the right edge.
        addView(nameView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = padding })
        addView(hoursView)
        isEnabled = !eventType.disabled
        setOnClickListener(onClick)
    }
}
