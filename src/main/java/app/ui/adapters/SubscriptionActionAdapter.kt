/*
 * Renders subscription actions as rows with an icon and a title; tapping a row runs that action's
 * own callback. setItems replaces the stored list, and each row reads its title, icon resource and
 * callback from the item at its adapter position.
 */
package app.ui.adapters

import ru.galretro.pdd.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.galretro.pdd.models.SubscriptionActionItem

class SubscriptionActionAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<SubscriptionActionItem> = ArrayList()

    fun setItems(items: ArrayList<SubscriptionActionItem>) {
        this.items.clear()
        this.items.addAll(items)
    }

    inner class ActionHolder(view: View): RecyclerView.ViewHolder(view) {

        val rootLayout: RelativeLayout = view.findViewById(R.id.actionRoot)
        val titleView: TextView = view.findViewById(R.id.actionTitle)
        val iconView: ImageView = view.findViewById(R.id.actionIcon)

    }

    fun bindItem(holder: ActionHolder, position: Int) {
        holder.titleView.text = items[holder.adapterPosition].title
        holder.iconView.setImageResource(items[holder.adapterPosition].icon)
        // A new listener is set on every bind and replaces the one from the row's previous item.
        // It looks the item up again at tap time, so it runs the callback of whatever item is at
        // the row's current position.
        holder.rootLayout.setOnClickListener {
            items[holder.adapterPosition].onClickListener.invoke()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ActionHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_subscription_action,
            parent,
            false
        )
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindItem(holder as ActionHolder, position)

}
