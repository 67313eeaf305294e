/*
 * Shows a results table for answered questions. Each row has its number, ticket, question, the
 * chosen answer, the correct answer, and an icon marking whether they match. setItems and
 * clearItems only change the backing list and never notify the RecyclerView. The caller must call
 * a notify method after changing the list for rows to redraw. Rows take no taps.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.galretro.pdd.R
import app.allatra.AllaTraFragment

class ProtocolAdapter() : RecyclerView.Adapter<ProtocolAdapter.ProtocolViewHolder>() {

    private val items = ArrayList<AllaTraFragment.Companion.QuestionModel>()

    fun setItems(items: ArrayList<AllaTraFragment.Companion.QuestionModel>) {
        // Clearing first makes setItems a full replace, not an append.
        clearItems()
        this.items.addAll(items)
    }

    fun clearItems() {
        items.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProtocolViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_protocol, parent, false)
        return ProtocolViewHolder(view)
    }


    override fun getItemCount(): Int = items.size


    override fun onBindViewHolder(holder: ProtocolViewHolder, position: Int) {
        holder.bind(items[holder.adapterPosition])
    }

    inner class ProtocolViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val title = view.findViewById<TextView>(R.id.title)
        private val value = view.findViewById<TextView>(R.id.value)
        private val count = view.findViewById<TextView>(R.id.count)
        private val left = view.findViewById<TextView>(R.id.left)
        private val right = view.findViewById<TextView>(R.id.right)
        private val icon = view.findViewById<ImageView>(R.id.icon)

        fun bind(item: AllaTraFragment.Companion.QuestionModel) {
            // Each value is turned into text through a string template, so even non-string fields
            // display directly.
            title.text = "${item.id}."
            value.text = "${item.ticket}"
            count.text = "${item.question}"
            left.text = "${item.answer}"
            right.text = "${item.correct}"
            // A row counts as right only when answer equals correct. For example, answer 2 with
            // correct 2 shows the check icon, and answer 1 with correct 3 shows the cancel icon.
            if (item.answer == item.correct) icon.setImageDrawable(ContextCompat.getDrawable(icon.context, R.drawable.ic_check))
            else icon.setImageDrawable(ContextCompat.getDrawable(icon.context, R.drawable.ic_cancel))
        }
    }

}
