/*
 * Lists tickets with each ticket's result out of a fixed questionCount given at construction.
 * setItems replaces the list and redraws it. Each holder shows the ticket id and a coloured score,
 * and a tap on the row sends the position and model to the optional listener.
 */
package app.ui.adapters

import ru.galretro.pdd.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.galretro.pdd.models.TicketByNumberModel

/**
 * questionCount is the maximum score and is used both as the score's denominator and as the
 * threshold for the positive colour.
 */
class TicketNumberAdapter(private val listener: TicketNumberClickListener?,
                          private val questionCount: Int) : RecyclerView.Adapter<TicketNumberAdapter.TicketNumberViewHolder>() {
    private val tickets: ArrayList<TicketByNumberModel> = ArrayList<TicketByNumberModel>()

    fun setItems(items: List<TicketByNumberModel>) {
        tickets.clear()
        tickets.addAll(items)
        notifyDataSetChanged()
    }

    fun getItem(position : Int) = tickets[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketNumberViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.ticket_number_item, parent, false)
        return TicketNumberViewHolder(view)
    }

    override fun onBindViewHolder(holder: TicketNumberViewHolder, position : Int) {
        // The model is looked up by the holder's adapter position in the current tickets list.
        holder.bind(tickets[holder.adapterPosition])
    }

    override fun getItemCount(): Int {
        return tickets.size
    }

    interface TicketNumberClickListener {
        fun onTicketClick(position: Int, item: TicketByNumberModel)
    }

    inner class TicketNumberViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private val ticketNumber: TextView = view.findViewById(R.id.textChar)
        private val title: TextView = view.findViewById(R.id.title)
        private val score: TextView = view.findViewById(R.id.score)
        private val container: LinearLayout = view.findViewById(R.id.container)

        /**
         * The colours are resolved once per holder from the row's context, so bind only chooses
         * among ints.
         */
        private val colorNeutral = ContextCompat.getColor(container.context, R.color.neutral)
        private val colorPositive = ContextCompat.getColor(container.context, R.color.positive)
        private val colorNegative = ContextCompat.getColor(container.context, R.color.negative)

        fun bind(item: TicketByNumberModel) {
            ticketNumber.text = item.ticket.id.toString()
            // For example, a result of 18 with a questionCount of 20 shows "18/20".
            score.text = "%s/%s".format(item.result, questionCount)
            score.setTextColor(
                when {
                    item.result == 0 -> colorNeutral
                    item.result < questionCount -> colorNegative
                    else -> colorPositive
                })
        }

        /**
         * Drops taps while the holder has no adapter position; otherwise it passes the model at
         * the current position.
         */
        override fun onClick(v: View) {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            listener?.onTicketClick(position, getItem(position))
        }

        init {
            view.setOnClickListener(this)
        }
    }
}
