/*
 * Shows one row per theme with its protocol: a numbered title, how much of the theme's video was
 * watched, whether its results passed, and a combined mark that passes only when both do. Each
 * holder loads the pass and fail colours and icons once, when it is built, and bind picks between
 * them for the three parts. Every branch sets both the colour and the icon, so a recycled row does
 * not keep marks from an earlier theme.
 */
package app.ui.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import ru.galretro.pdd.R
import ru.galretro.pdd.models.ProtocolByThemeModel

class ProtocolAdapter2 : RecyclerView.Adapter<ProtocolAdapter2.ProtocolViewHolder>() {
    /**
     * setItems replaces this with the caller's list itself, not a copy, so later changes to that
     * list show on the next bind.
     */
    private var items = ArrayList<ProtocolByThemeModel>()


    fun setItems(items: ArrayList<ProtocolByThemeModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProtocolViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.overview_protocol, parent, false)

        return ProtocolViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ProtocolViewHolder, position: Int) {
        val item: ProtocolByThemeModel = items.get(holder.getBindingAdapterPosition())

        holder.bind(item)
    }

    inner class ProtocolViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView
        private val videoTitle: TextView
        private val videoPercent: TextView
        private val videoIcon: ImageView
        private val resultTitle: TextView
        private val resultIcon: ImageView
        private val combinedTitle: TextView
        private val combinedIcon: ImageView

        /**
         * Resolved once per holder from the row's context, so bind does no resource lookups.
         */
        private val passColor: Int
        private val failColor: Int

        private val passDrawable: Drawable?
        private val failDrawable: Drawable?

        init {
            this.titleView = view.findViewById<TextView>(R.id.title)

            this.videoTitle = view.findViewById<TextView>(R.id.title_video_theme)
            this.videoPercent = view.findViewById<TextView>(R.id.percent_view_theme)
            this.videoIcon = view.findViewById<ImageView>(R.id.icon_view_theme)

            this.resultTitle = view.findViewById<TextView>(R.id.title_results)
            this.resultIcon = view.findViewById<ImageView>(R.id.icon_results)

            this.combinedTitle = view.findViewById<TextView>(R.id.title_combined)
            this.combinedIcon = view.findViewById<ImageView>(R.id.icon_combined)

            this.passColor = ContextCompat.getColor(view.getContext(), R.color.pass_color)
            this.failColor = ContextCompat.getColor(view.getContext(), R.color.fail_color)

            this.passDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_check)
            this.failDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_cross)
        }

        fun bind(item: ProtocolByThemeModel) {
            val themeId: Int? = item.theme.themeId
            // A subtheme id of 0 is left out of the title
            val subpart = if (item.theme.subthemeId != 0) item.theme.subthemeId else ""

            val name: String? = item.theme.name
            // For themeId 3, subthemeId 2 and name Signs the title is "3.2 Signs"; with subthemeId
            // 0 it is "3. Signs".
            titleView.setText(themeId.toString() + "." + subpart + " " + name)

            // video is a fraction: 0.427 gives 42 because toInt drops the fraction, and values
            // over 1, such as 1.03, are capped at 100.
            val percent = min(((item.video * 100).toInt()), 100)

            videoPercent.setText(percent.toString() + "%")
            // The video passes only above 0.95, so exactly 0.95 shows 95% in the fail colour.
            if (item.video > 0.95f) {
                //passed!!
                videoTitle.setTextColor(passColor)
                videoPercent.setTextColor(passColor)
                videoIcon.setImageDrawable(passDrawable)
            } else {
                //failed!..
                videoTitle.setTextColor(failColor)
                videoPercent.setTextColor(failColor)
                videoIcon.setImageDrawable(failDrawable)
            }

            if (item.results) {
                resultTitle.setTextColor(passColor)
                resultIcon.setImageDrawable(passDrawable)
            } else {
                resultTitle.setTextColor(failColor)
                resultIcon.setImageDrawable(failDrawable)
            }

            // Uses the same 0.95 threshold as the video part, so the combined mark passes only
            // when both other marks pass.
            if (item.video > 0.95f && item.results) {
                combinedTitle.setTextColor(passColor)
                combinedIcon.setImageDrawable(passDrawable)
            } else {
                combinedTitle.setTextColor(failColor)
                combinedIcon.setImageDrawable(failDrawable)
            }
        }
    }
}
