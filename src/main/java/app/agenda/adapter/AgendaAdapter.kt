/*
 * Renders a list of ScheduleItem values in a RecyclerView. Each subtype maps to an integer view
 * type, that integer picks a holder class in onCreateViewHolder, and onBindViewHolder casts the
 * holder back to that class to fill it. ItemDiffCallback lets submitList work out updates by
 * stableId and then by equality. The two event-style holders share colors and time formats through
 * AgendaFormatter and pass taps to the optional listener. Date headers compare their date with
 * today in the given time zone.
 */
package app.agenda.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DateHeaderItemBinding
import app.ui.binding.EventItemBinding
import app.ui.binding.FooterItemBinding
import app.ui.binding.PlaceholderItemBinding
import app.schedule.AgendaFormatter
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import ru.galretro.pdd.R
import schedule.ScheduleItem
import schedule.ScheduleItem.EmptyItem
import schedule.ScheduleItem.EventItem
import schedule.ScheduleItem.HeaderItem
import schedule.ScheduleItem.LoadingItem
import schedule.ScheduleItem.SlotItem

/**
 * The context supplies strings and colors at bind time; listener may be null, in which case taps
 * are ignored.
 */
class AgendaAdapter(
    private val context: Context,
    private val timeZone: ZoneId,
    private val listener: OnItemClickListener?,
) : ListAdapter<ScheduleItem, RecyclerView.ViewHolder>(ItemDiffCallback) {

    /**
     * The when has no else, so a new ScheduleItem subtype will not compile until it gets a view
     * type here.
     */
    override fun getItemViewType(index: Int): Int {
        return when (getItem(index)) {
            is HeaderItem -> HEADER_ITEM_TYPE
            is SlotItem -> SLOT_ITEM_TYPE
            is EventItem -> EVENT_ITEM_TYPE
            is EmptyItem -> EMPTY_ITEM_TYPE
            is LoadingItem -> LOADING_ITEM_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        // Each cast depends on getItemViewType and onCreateViewHolder agreeing. For example, a
        // SlotItem gives type 1, which creates an EventViewHolder, so the cast succeeds; changing
        // one mapping alone throws ClassCastException.
        when (val item = getItem(index)) {
            is HeaderItem ->
                (holder as DateHeaderViewHolder).bind(item.date)

            is SlotItem ->
                (holder as EventViewHolder).bind(item)

            is EventItem ->
                (holder as RangeViewHolder).bind(item)

            is EmptyItem ->
                (holder as PlaceholderViewHolder).bind()

            is LoadingItem -> (holder as FooterViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            HEADER_ITEM_TYPE -> DateHeaderViewHolder(
                DateHeaderItemBinding.inflate(inflater, parent, false).root,
            )

            // SLOT and EVENT items inflate the same layout; only the holder class and the model
            // fields it reads differ.
            SLOT_ITEM_TYPE -> EventViewHolder(
                EventItemBinding.inflate(inflater, parent, false).root,
            )

            EVENT_ITEM_TYPE -> RangeViewHolder(
                EventItemBinding.inflate(inflater, parent, false).root,
            )

            EMPTY_ITEM_TYPE -> PlaceholderViewHolder(
                PlaceholderItemBinding.inflate(inflater, parent, false).root,
            )

            LOADING_ITEM_TYPE -> FooterViewHolder(
                FooterItemBinding.inflate(inflater, parent, false).root,
            )

            else -> throw IllegalArgumentException()
        }
    }

    companion object {
        /**
         * These codes are only compared with one another, so they must stay distinct; their order
         * has no meaning.
         */
        private const val HEADER_ITEM_TYPE = 0
        private const val SLOT_ITEM_TYPE = 1
        private const val EVENT_ITEM_TYPE = 2
        private const val EMPTY_ITEM_TYPE = 3
        private const val LOADING_ITEM_TYPE = 4
    }

    object ItemDiffCallback : DiffUtil.ItemCallback<ScheduleItem>() {

        /**
         * Matching on stableId lets DiffUtil report a changed or moved row instead of a removal
         * plus an insertion.
         */
        override fun areItemsTheSame(oldItem: ScheduleItem, newItem: ScheduleItem): Boolean {
            return oldItem.stableId == newItem.stableId
        }

        /**
         * Contents are judged by item equality, so an item whose fields change but keep the
         * same stableId is rebound after submitList.
         */
        override fun areContentsTheSame(oldItem: ScheduleItem, newItem: ScheduleItem): Boolean {
            return oldItem == newItem
        }
    }

    internal inner class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind() {
        }
    }

    inner class RangeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView: TextView = view.findViewById(R.id.agenda_header_text_view)

        private val dateView: TextView = view.findViewById(R.id.agenda_date_text_view)

        private val timeView: TextView = view.findViewById(R.id.agenda_time_text_view)

        private val colorBar: View = view.findViewById(R.id.agenda_color_view)

        private val clickArea: View = view.findViewById(R.id.agenda_area_view)

        fun bind(item: EventItem) {
            // One color, derived from the end time, the type color and a gray resource as the
            // third argument, drives the bar tint, the time text color and the dimmed click area,
            // so all three stay consistent.
            val backgroundColor = AgendaFormatter.eventColor(
                item.event.end,
                item.eventType.color,
                ContextCompat.getColor(context, R.color.gray_100),
            )
            colorBar.backgroundTintList = ColorStateList.valueOf(backgroundColor)
            timeView.setTextColor(AgendaFormatter.textColorOn(backgroundColor))

            // Tint the click area with a dimmed shade of the event color
            clickArea.setBackgroundColor(AgendaFormatter.dimmedColor(backgroundColor))

            titleView.text = item.eventType.name

            // Despite its name, dateView shows the formatted staff here, not a date.
            dateView.text = AgendaFormatter.formatStaff(item.staff)

            timeView.text = context.getString(
                R.string.event_date_range_text,
                AgendaFormatter.formatTime(item.event.start),
                AgendaFormatter.formatTime(item.event.end),
            )

            // The listener is set again on every bind, so a recycled view reports the item it
            // shows now rather than an earlier one.
            clickArea.setOnClickListener { listener?.onItemClick(item) }
        }
    }

    inner class DateHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val dateView: TextView = view.findViewById(R.id.agenda_header_date_text_view)

        /**
         * LocalDate.now() reads the schedule time zone at bind time, so a visible header keeps
         * its today, yesterday or tomorrow prefix until it is rebound.
         */
        fun bind(date: LocalDate) {
            val dateLabel = AgendaFormatter.formatDate(date)
            // today is read once, so all three comparisons use the same date. With today as 10
            // March, 9 March gets the yesterday prefix, 11 March gets the tomorrow prefix, and 12
            // March gets the plain label.
            val today = LocalDate.now(timeZone)

            // Only add the prefix if it's today, yesterday, or tomorrow
            val prefix = when {
                // The prefix strings take the formatted label as a format argument, so the label
                // stays part of the text.
                date.isEqual(today) -> context.getString(R.string.today_date_prefix, dateLabel)

                date.isEqual(today.minusDays(1)) -> context.getString(
                    R.string.yesterday_date_prefix, dateLabel,
                )

                date.isEqual(today.plusDays(1)) ->
                    context.getString(
                        R.string.tomorrow_date_prefix, dateLabel,
                    )

                else -> dateLabel
            }

            dateView.text = prefix
        }
    }

    internal inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind() {
        }
    }

    /**
     * Both RangeViewHolder and EventViewHolder call this with their own item type, so an
     * implementation must check which ScheduleItem subtype it receives.
     */
    interface OnItemClickListener {

        fun onItemClick(item: ScheduleItem)
    }

    inner class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView: TextView = view.findViewById(R.id.agenda_header_text_view)

        private val dateView: TextView = view.findViewById(R.id.agenda_date_text_view)

        private val timeView: TextView = view.findViewById(R.id.agenda_time_text_view)

        private val colorBar: View = view.findViewById(R.id.agenda_color_view)

        private val clickArea: View = view.findViewById(R.id.agenda_area_view)

        /**
         * Follows RangeViewHolder step by step but reads slot and slotType. Unlike
         * RangeViewHolder, it does not tint the click area's background.
         */
        fun bind(item: SlotItem) {
            // The slot's end time is passed where RangeViewHolder passes the event's end, so both
            // kinds are colored by the same rule.
            val backgroundColor = AgendaFormatter.eventColor(
                item.slot.end,
                item.slotType.color,
                ContextCompat.getColor(context, R.color.gray_100),
            )
            colorBar.backgroundTintList = ColorStateList.valueOf(backgroundColor)
            timeView.setTextColor(AgendaFormatter.textColorOn(backgroundColor))

            titleView.text = item.slotType.name

            dateView.text = AgendaFormatter.formatStaff(item.staff)

            timeView.text = context.getString(
                R.string.event_date_range_text,
                AgendaFormatter.formatTime(item.slot.start),
                AgendaFormatter.formatTime(item.slot.end),
            )

            // As in RangeViewHolder, the click handler is rebound on each bind, so the item
            // captured in the lambda is the one currently displayed.
            clickArea.setOnClickListener { listener?.onItemClick(item) }
        }
    }
}
