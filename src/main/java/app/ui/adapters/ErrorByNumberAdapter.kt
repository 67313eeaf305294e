/*
 * Shows a list of error results. Each row gives a ticket id and a score out of a maximum fixed by
 * the user category passed to the constructor. setItems replaces the whole list and redraws every
 * row. A tap passes that row's model to the optional callback, which may be null, in which case
 * taps do nothing.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.galretro.pdd.R
import app.billing.TableNames.UserCategory
import ru.galretro.pdd.models.ErrorByNumberModel

class ErrorByNumberAdapter(
    private val selectedCategory: UserCategory,
    private val onItemClick: ((ErrorByNumberModel) -> Unit)?,
) : RecyclerView.Adapter<ErrorByNumberAdapter.ErrorByNumberViewHolder>() {

    /**
     * Private copy filled only by setItems, so changes to the caller's list are not seen until
     * setItems is called again.
     */
    private val items = ArrayList<ErrorByNumberModel>()

    fun setItems(items: List<ErrorByNumberModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ErrorByNumberViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_handbook_by_number, parent, false)
        return ErrorByNumberViewHolder(view)
    }


    override fun getItemCount(): Int = items.size
    fun getItem(position: Int): ErrorByNumberModel = items[position]


    override fun onBindViewHolder(holder: ErrorByNumberViewHolder, position: Int) {
        // Uses the holder's adapter position rather than the position argument to pick the model.
        holder.bind(getItem(holder.adapterPosition))
    }

    inner class ErrorByNumberViewHolder(view: View) :
        RecyclerView.ViewHolder(view), View.OnClickListener {

        private val idText: TextView = view.findViewById(R.id.idText)
        private val titleText: TextView = view.findViewById(R.id.titleText)
        private val resultText: TextView = view.findViewById(R.id.resultText)
        private val container: LinearLayout = view.findViewById(R.id.container)
        /**
         * Looked up once when the holder is created, then reused on every bind.
         */
        private val accentColor = ContextCompat.getColor(container.context, R.color.colorAccentBold)

        fun bind(item: ErrorByNumberModel) {
            idText.text = item.ticket.id.toString()
            resultText.text = "${item.result}/${getMaxResult()}"
            resultText.setTextColor(accentColor)
        }

        /**
         * The when has no else branch, so each UserCategory value must map here. For example, a
         * result of 15 under C reads "15/20", and 6 under A1 reads "6/8".
         */
        private fun getMaxResult(): Int {
            return when (selectedCategory) {
                UserCategory.ABM, UserCategory.C, UserCategory.D -> 20
                UserCategory.A1 -> 8
            }
        }

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            // NO_POSITION means the row no longer maps to an item, for example after removal
            // before layout. The tap is dropped so the list is never indexed with it.
            if (position == RecyclerView.NO_POSITION) return
            onItemClick?.invoke(getItem(position))
        }
    }

}
