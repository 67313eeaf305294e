/*
 * Shows a list of FAQ questions, one text row per FAQItem, and hands the tapped item to an
 * optional listener. Callers fill it with setItems, and each row's holder maps a tap back to its
 * item through its current adapter position and getItem.
 */
package app.ui.adapters

import ru.galretro.pdd.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.galretro.pdd.models.FAQItem

class FaqAdapter(private val onFaqClick: OnFaqClickListener?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the shown items; setItems copies entries in, so later changes to
     * the caller's list do not reach the adapter.
     */
    private val items:ArrayList<FAQItem> = ArrayList()


    fun setItems(items: ArrayList<FAQItem>) {
            clearItems()
            this.items.addAll(items)
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 until getItemCount.
     */
    fun getItem(position: Int) = items[position]

    fun clearItems() {
            this.items.clear()

    }

    inner class FaqHolder(view: View): RecyclerView.ViewHolder(view), View.OnClickListener {

        val questionView = view.findViewById(R.id.faqQuestion) as TextView

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            // NO_POSITION means the row is being removed or its position is not yet known, so
            // there is no item to report and the tap is dropped.
            if (position == RecyclerView.NO_POSITION) return
            onFaqClick?.onFaqClick(getItem(position))
        }

    }

    fun bindItem(holder: FaqHolder, position: Int) {
        holder.questionView.text = items[holder.adapterPosition].question
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqHolder {
        val l  = LayoutInflater.from(parent.context).inflate(
            R.layout.item_faq,
            parent,
            false
        )
        return FaqHolder(l)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindItem(holder as FaqHolder, position)

    fun interface OnFaqClickListener {
        fun onFaqClick(item: FAQItem)
    }

}
