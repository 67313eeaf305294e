/*
 * Shows ready-made views as pages, one per position, by placing each into an empty full-size
 * FrameLayout holder when it is bound.
 */
package app.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class PageAdapter2(private val pages: MutableList<View?> = ArrayList<View?>()) :
    RecyclerView.Adapter<PageAdapter2.PageViewHolder>() {
    /**
     * Clears and refills the list passed to the constructor, if one was given, then redraws every
     * page.
     */
    fun setPages(pages: MutableList<View?>) {
        this.pages.clear()
        this.pages.addAll(pages)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val frameLayout = FrameLayout(parent.context)
        frameLayout.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        return PageViewHolder(frameLayout)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.container.removeAllViews()
        val page = pages.get(position)
        (page?.parent as? ViewGroup)?.removeView(page)
        holder.container.addView(page)
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    class PageViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)
}
