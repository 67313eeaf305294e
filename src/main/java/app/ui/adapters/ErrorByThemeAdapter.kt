/*
 * Lists error results grouped by theme. Each row shows the theme number, its name and a
 * correct-out-of-total score. setItems replaces the stored list and redraws every row. A tap hands
 * the row's model to the optional callback, and a null callback makes taps do nothing.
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
import ru.galretro.pdd.models.ErrorByThemeModel

class ErrorByThemeAdapter(
    private val onItemClick: ((ErrorByThemeModel) -> Unit)?,
) : RecyclerView.Adapter<ErrorByThemeAdapter.ErrorByThemeViewHolder>() {

    /**
     * Filled only through setItems, which copies the given entries.
     */
    private val items = ArrayList<ErrorByThemeModel>()

    fun setItems(items: List<ErrorByThemeModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ErrorByThemeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_handbook_by_theme, parent, false)
        return ErrorByThemeViewHolder(view)
    }


    override fun getItemCount(): Int = items.size
    fun getItem(position: Int): ErrorByThemeModel = items[position]


    override fun onBindViewHolder(holder: ErrorByThemeViewHolder, position: Int) {
        holder.bind(getItem(holder.adapterPosition))
    }

    inner class ErrorByThemeViewHolder(view: View) :
        RecyclerView.ViewHolder(view), View.OnClickListener {

        private val idText: TextView = view.findViewById(R.id.idText)
        private val titleText: TextView = view.findViewById(R.id.titleText)
        private val resultText: TextView = view.findViewById(R.id.resultText)
        private val container: LinearLayout = view.findViewById(R.id.container)
        /**
         * Resolved once per holder, so every bind reuses the same colour.
         */
        private val accentColor = ContextCompat.getColor(container.context, R.color.colorAccentBold)

        fun bind(item: ErrorByThemeModel) {
            // For theme 3 with results 7 and counts 10, the row shows "3.", the name, and "7/10".
            idText.text = "${item.theme.id}."
            titleText.text = item.theme.name
            resultText.text = "${item.results}/${item.counts}"
            resultText.setTextColor(accentColor)
        }

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            // Skips taps on rows whose position is no longer known, instead of indexing the list
            // with NO_POSITION.
            if (position == RecyclerView.NO_POSITION) return
            onItemClick?.invoke(getItem(position))
        }
    }

}
