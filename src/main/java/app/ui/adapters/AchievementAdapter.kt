/*
 * Shows a list of achievements in a RecyclerView, each row with an icon, a title and a
 * description, and passes a tapped row's model to an optional listener. setItems copies the given
 * models into the adapter's own list and redraws every row. The view holders read that same list
 * both when binding and when a row is clicked, so a click reports the model the row is showing.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.galretro.pdd.R
import ru.galretro.pdd.models.AchievmentModel

class AchievementAdapter(private val listener: AchievementClickListener?) : RecyclerView.Adapter<AchievementAdapter.AchievementViewHolder>() {
    /**
     * Owned by the adapter: setItems copies the caller's elements into it, so adding to or
     * removing from the caller's list afterwards does not change it.
     */
    private val items: ArrayList<AchievmentModel> = ArrayList<AchievmentModel>()

    fun setItems(items: List<AchievmentModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.item_achievment, parent, false)

        return AchievementViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AchievementViewHolder, position: Int) {
        val item: AchievmentModel = items.get(holder.getBindingAdapterPosition())

        holder.bind(item)
    }

    interface AchievementClickListener {
        fun onItemClick(item: AchievmentModel?)
    }

    inner class AchievementViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private val iconView: ImageView
        private val titleView: TextView
        private val aboutView: TextView

        init {
            this.iconView = view.findViewById<ImageView>(R.id.icon)
            this.titleView = view.findViewById<TextView>(R.id.title)
            this.aboutView = view.findViewById<TextView>(R.id.about)

            // The holder itself handles taps, so each row view gets its click listener once, at
            // creation, rather than on every bind.
            view.setOnClickListener(this)
        }

        fun bind(item: AchievmentModel) {
            // Locked achievements show a lock instead of their own image
            iconView.setImageResource(if (item.isLock()) R.drawable.ic_lock else item.getImage())

            titleView.setText(item.getTitle())
            aboutView.setText(item.getAbout())
        }

        override fun onClick(v: View) {
            val position = getBindingAdapterPosition()
            // A tap can arrive while the row has no adapter position, for example just after a
            // list change, so NO_POSITION is skipped, as is any tap when no listener was given.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(items.get(position))
            }
        }
    }
}
