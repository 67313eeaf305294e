/*
 * Lists resource names as rows, using each name in three ways. It is the drawable name for the
 * icon, the string resource name for the subtitle, and, after cleanup, the visible title. Both
 * resources are looked up by name in the app's own package at bind time.
 */
package app.ui.adapters

import ru.galretro.pdd.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ResourceItemAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ResourceItemHolder(view: View): RecyclerView.ViewHolder(view) {

        val iconView = view.findViewById(R.id.itemIcon) as ImageView
        val titleView = view.findViewById(R.id.itemLabel) as TextView
        val subtitleView = view.findViewById(R.id.itemText) as TextView

    }

    /**
     * Resource base names; setItems copies them in and replaces the previous contents.
     */
    private val items: ArrayList<String> = ArrayList()

    fun setItems(items: ArrayList<String>) {
        clearItems()
        this.items.addAll(items)
    }

    fun clearItems() {
            this.items.clear()
    }

    /**
     * Title example: "s_ru_1_2" and "M_RU_1_2" both become "1.2", because the prefix match ignores
     * case and only applies at the start. The unchanged name is still used for both resource
     * lookups.
     */
    fun bindItem(holder: ResourceItemHolder, position: Int) {
        // Drop the s_ru_/m_ru_ prefix and show underscores as dots
        holder.titleView.text = items[holder.adapterPosition]
            .replace("^(s_ru_|m_ru_)".toRegex(RegexOption.IGNORE_CASE), "")
            .replace('_', '.')
        // getIdentifier returns 0 when no drawable of that name exists in the app package.
        val iconId = holder.itemView.resources.getIdentifier(items[holder.adapterPosition],
            "drawable", holder.itemView.context.packageName)
        holder.iconView.setImageResource(iconId)
        val s = holder.itemView.context.resources.getIdentifier(items[holder.adapterPosition],
            "string", holder.itemView.context.packageName)
        holder.subtitleView.text = holder.itemView.context.getString(s)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ResourceItemHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_resource,
            parent,
            false
        )
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindItem(holder as ResourceItemHolder, position)
}
