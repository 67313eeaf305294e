/*
 * Shows the home menu as a list of tiles, each with a title, an icon and a tinted overlay image.
 * setItems replaces every tile and redraws. A tap reports only the tapped row's index to the
 * optional callback, so the receiver must map that index back to its own menu.
 */
package app.ui.adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.galretro.pdd.R
import ru.galretro.pdd.models.HomeItem

class HomeAdapter(private val onItemClick: ((Int) -> Unit)?) : RecyclerView.Adapter<HomeAdapter.HomeViewHolder>() {

    private val items = ArrayList<HomeItem>()

    fun setItems(items: ArrayList<HomeItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home, parent, false)
        return HomeViewHolder(view)
    }


    override fun getItemCount(): Int = items.size


    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        // The item is chosen by the holder's adapter position, not by the position argument.
        holder.bind(items[holder.adapterPosition])
    }

    inner class HomeViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private val image = view.findViewById<ImageView>(R.id.image)
        private val imageFr = view.findViewById<ImageView>(R.id.imageFr)
        private val title: TextView = view.findViewById(R.id.title)

        fun bind(item: HomeItem) {
            title.text = item.title
            image.setImageResource(item.icon)
            // iconColor is a colour resource id, resolved here. SRC_IN keeps the overlay's shape
            // and alpha but paints it entirely in that colour.
            imageFr.setColorFilter(ContextCompat.getColor(itemView.context, item.iconColor), android.graphics.PorterDuff.Mode.SRC_IN)
        }

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The index is forwarded without a NO_POSITION check, so the callback receives
            // whatever adapterPosition returns.
            onItemClick?.invoke(adapterPosition)
        }
    }

}
