/*
 * Keeps its own copy of the theme rows, which setItems replaces before redrawing every row. Each
 * holder resolves its three colours once, binds the number, name and score, and reports a tap with
 * the current position and item to the optional listener.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.galretro.pdd.R
import ru.galretro.pdd.models.TicketByThemeModel

/**
 * Lists themes and subthemes with their best result over their question count. A subtheme is
 * numbered "theme.subtheme", a theme by its theme number alone.
 */
class TicketsAdapter(private val listener: OnTicketClickListener?) :
    RecyclerView.Adapter<TicketsAdapter.TicketViewHolder>() {

    private val items = ArrayList<TicketByThemeModel>()

    fun setItems(items: List<TicketByThemeModel>) {
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // setItems is called again.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): TicketByThemeModel = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_handbook_by_theme, parent, false)
        return TicketViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        holder.bind(getItem(holder.adapterPosition))
    }

    interface OnTicketClickListener {
        fun onTicketClick(position: Int, item: TicketByThemeModel)
    }

    inner class TicketViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private val idText: TextView = view.findViewById(R.id.idText)
        private val titleText: TextView = view.findViewById(R.id.titleText)
        private val resultText: TextView = view.findViewById(R.id.resultText)

        /**
         * These colours are looked up once per holder, not on every bind.
         */
        private val colorNeutral = ContextCompat.getColor(view.context, R.color.neutral)
        private val colorPositive = ContextCompat.getColor(view.context, R.color.positive)
        private val colorNegative = ContextCompat.getColor(view.context, R.color.negative)

        fun bind(item: TicketByThemeModel) {
            val subthemeId = item.theme.subthemeId ?: 0
            // A null or zero subtheme counts as none: theme 3 with no subtheme shows "3.", and
            // with subtheme 2 it shows "3.2".
            idText.text = if (subthemeId == 0) "${item.theme.themeId}." else "${item.theme.themeId}.$subthemeId"
            titleText.text = item.theme.name
            resultText.text = "${item.results}/${item.counts}"
            resultText.setTextColor(
                when {
                    // A score of zero is neutral, a partial score such as 7/10 is negative, and a
                    // full score such as 10/10, or one above the count, is positive; 0/0 is
                    // neutral.
                    item.results == 0 -> colorNeutral
                    item.results < item.counts -> colorNegative
                    else -> colorPositive
                })
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // NO_POSITION occurs when the row was removed before a pending layout ran; such a tap
            // is ignored rather than indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) return
            // When the listener is null, taps do nothing.
            listener?.onTicketClick(position, getItem(position))
        }

        init {
            view.setOnClickListener(this)
        }
    }
}
