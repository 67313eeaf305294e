/*
 * Lists subscriptions with a title, price, icon and a status line derived from the active, trial,
 * overtime and next-payment fields. The showAsPaid flag picks one of two row layouts for all rows.
 * Tapping an enabled row passes its SubscriptionItem to onClickItem.
 */
package app.ui.adapters

import ru.galretro.pdd.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.galretro.pdd.models.SubscriptionItem

class SubscriptionAdapter(private val showAsPaid: Boolean,
                          private val onClickItem: (SubscriptionItem) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<SubscriptionItem> = ArrayList()

    fun setItems(items: ArrayList<SubscriptionItem>) {
        clearItems()
        this.items.addAll(items)
    }

    fun clearItems() {
        this.items.clear()
    }

    inner class SubscriptionHolder(view: View): RecyclerView.ViewHolder(view) {
        val iconView = view.findViewById(R.id.subscriptionIcon) as ImageView
        val titleView = view.findViewById(R.id.subscriptionTitle) as TextView
        val priceView = view.findViewById(R.id.subscriptionPrice) as TextView
        val statusView = view.findViewById(R.id.subscriptionStatus) as TextView

    }

    fun bindItem(holder: SubscriptionHolder, position: Int) {
        val item = items[holder.adapterPosition]

        // nextPay is taken as milliseconds since the epoch and printed as day.month.year with
        // two-digit day and month. The same string fills the trial, expired and active messages.
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.ROOT)
        val dateString = format.format(Date(item.nextPay.toLong()))

        holder.titleView.text = item.title

        holder.priceView.text = item.price

        // Status order: an active trial comes first. Next, an overtime item, or an inactive item
        // that is a trial or whose next payment lies in the future, counts as expired. Anything
        // else shows active or inactive. Example: an item that is inactive, not a trial and not
        // overtime, with nextPay in the past, gets the inactive text; the same item with nextPay
        // ahead gets expired.
        holder.statusView.text = if(item.isActive && item.isTrial)
            holder.itemView.context.getString(R.string.subscriptionStatusTrial, dateString)
        else if(item.overtime||(!item.isActive&&(item.isTrial||Date(item.nextPay.toLong()).after(Date()))))
            holder.itemView.context.getString(R.string.subscriptionStatusExpired, dateString)
        else {
            if(item.isActive)
                holder.itemView.context.getString(R.string.subscriptionStatusActive,dateString)
            else
                holder.itemView.context.getString(R.string.subscriptionStatusInactive)
        }

        // The status line is hidden only when nextPay is 0 and the item is disabled; every other
        // combination shows it.
        holder.statusView.visibility = if(item.nextPay==0&&!item.isEnabled) View.GONE else View.VISIBLE

        if(item.overtime) {
            holder.statusView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.subscriptionOvertime))
        }

        holder.iconView.setImageResource(item.icon)

        // The listener captures this item directly instead of looking it up by position at tap
        // time.
        if (item.isEnabled)
            holder.itemView.setOnClickListener {
                onClickItem.invoke(item)
            }
        else
            holder.itemView.isClickable = false

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionHolder {
        val l = if(showAsPaid) LayoutInflater.from(parent.context).inflate(
            R.layout.item_subscription_paid,
            parent,
            false
        ) else
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_subscription,
                parent,
                false
            )

        return SubscriptionHolder(l)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindItem(holder as SubscriptionHolder, position)
}
