/*
 * Feeds theme rows to a list widget through BaseAdapter, each row showing the theme's number,
 * name, video progress and marks for results and for both combined. getView reuses a recycled row
 * when one is offered. Each row carries its ThemeViewHolder as its tag, so views and icons are
 * looked up only when a row is first inflated.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.galretro.pdd.R
import ru.galretro.pdd.models.ProtocolByThemeModel

class ThemeListAdapter(private val context: Context, private val data: ArrayList<ProtocolByThemeModel>) :
    BaseAdapter() {
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any {
        return data.get(position)
    }

    override fun getItemId(position: Int): Long {
        // Row ids are just positions, so they do not follow an item when the data list changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = this.inflateView(convertView, parent)
        // inflateView sets this tag on every row it inflates, and a recycled row is one this
        // adapter returned earlier, so the cast finds a ThemeViewHolder.
        val holder = item.getTag() as ThemeViewHolder

        holder.bind(data.get(position))

        return item
    }

    private fun inflateView(view: View?, parent: ViewGroup): View {
        if (view == null) {
            val v = LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false)
            v.setTag(ThemeViewHolder(v))

            return v
        } else {
            return view
        }
    }

    class ThemeViewHolder(view: View) {
        private val numberView: TextView
        private val nameView: TextView
        private val percentView: TextView
        private val videoIcon: ImageView
        private val resultIcon: ImageView
        private val combinedIcon: ImageView
        private val checkDrawable: Drawable?
        private val crossDrawable: Drawable?

        init {
            this.numberView = view.findViewById<TextView>(R.id.theme_number)
            this.nameView = view.findViewById<TextView>(R.id.theme_name)
            this.percentView = view.findViewById<TextView>(R.id.theme_percent)
            this.videoIcon = view.findViewById<ImageView>(R.id.video_icon)
            this.resultIcon = view.findViewById<ImageView>(R.id.result_icon)
            this.combinedIcon = view.findViewById<ImageView>(R.id.combine_icon)

            this.checkDrawable =
                ContextCompat.getDrawable(view.getContext(), R.drawable.ic_check)
            this.crossDrawable =
                ContextCompat.getDrawable(view.getContext(), R.drawable.ic_cross)
        }

        fun bind(item: ProtocolByThemeModel) {
            val themeId: Int? = item.theme.themeId
            // A subtheme id of 0 is left out of the number
            var subpart: Any? = item.theme.subthemeId
            if (subpart != 0) {
                subpart = item.theme.subthemeId
            } else {
                subpart = ""
            }

            // For themeId 4 and subthemeId 1 the number is "4.1"; with subthemeId 0 it is "4.".
            numberView.setText(themeId.toString() + "." + subpart)
            nameView.setText(item.theme.name)
            // Above 0.95 the check icon replaces the percent; otherwise the percent shows, for
            // example 0.6 as "60%", and the icon is hidden. Both branches set both visibilities
            // because a recycled row may come from the other case.
            if (item.video > 0.95f) {
                videoIcon.setImageDrawable(checkDrawable)
                videoIcon.setVisibility(View.VISIBLE)
                percentView.setVisibility(View.GONE)
            } else {
                percentView.setText(((item.video * 100).toInt()).toString() + "%")
                percentView.setVisibility(View.VISIBLE)
                videoIcon.setImageDrawable(crossDrawable)
                videoIcon.setVisibility(View.GONE)
            }

            resultIcon.setImageDrawable(if (item.results) checkDrawable else crossDrawable)
            // Passes only when the video is above 0.95 and the results passed.
            combinedIcon.setImageDrawable(if (item.video > 0.95f && item.results) checkDrawable else crossDrawable)
        }
    }
}
