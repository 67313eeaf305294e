/*
 * Shows strings as numbered rows and reports a tap as the row's position plus its string. The
 * number comes from each row's adapter position. setItems replaces the contents and refreshes the
 * whole list, after which RecyclerView binds each row through bindItem.
 */
package app.ui.adapters

import ru.galretro.pdd.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class NumberedTextAdapter(private val onItemClick: ((Int, String) -> Unit)?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<String> = ArrayList()

    inner class NumberedTextHolder(view: View): RecyclerView.ViewHolder(view), View.OnClickListener {
        private val numberView: TextView = view.findViewById(R.id.itemLabel)
        private val textView: TextView = view.findViewById(R.id.itemText)

        init {
            view.setOnClickListener(this)
        }

        fun bind(item: String) {
            // The label is one-based: the row at adapter position 0 shows "1.", and position 4
            // shows "5.".
            numberView.text = String.format("%s.", adapterPosition+1)
            textView.text = item
        }

        override fun onClick(view: View){
            // A tap on a row that is being removed has no position and is ignored, so items is
            // never indexed with NO_POSITION (-1).
            if (adapterPosition == RecyclerView.NO_POSITION) return
            onItemClick?.invoke(adapterPosition, items[adapterPosition])
        }
    }

    fun setItems(items: List<String>) {
        this.items.clear()
        this.items.addAll(items)
        // Makes RecyclerView rebind every row, so the numbers and texts match the new list.
        notifyDataSetChanged()
    }


    fun bindItem(holder: NumberedTextHolder, position: Int) {
        val item = items[holder.adapterPosition]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberedTextHolder {
        val l  = LayoutInflater.from(parent.context).inflate(
            R.layout.item_numbered_text,
            parent,
            false
        )

        return NumberedTextHolder(l)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindItem(holder as NumberedTextHolder, position)
}
