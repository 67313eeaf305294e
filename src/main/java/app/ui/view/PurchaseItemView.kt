/*
 * Builds a plan row in code: an image, then a vertical column with the title above the subtitle.
 * The constructor fills everything once, and titleView and subtitleView stay public so their text
 * can be changed afterwards.
 */
package app.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One plan in a plan list: its badge, title and subtitle. A disabled item (an owned plan) is shown
 * dimmed and ignores taps.
 */
@SuppressLint("ViewConstructor")
class PurchaseItemView(
    context: Context,
    title: String,
    subtitle: String,
    image: Int,
    enabled: Boolean,
    onClick: View.OnClickListener,
) : LinearLayout(context) {

    val titleView = TextView(context).apply { text = title }
    val subtitleView = TextView(context).apply {
        text = subtitle
        // GONE rather than an empty line, so an empty subtitle takes no room and the title sits
        // alone beside the image.
        visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 8 dp converted to pixels, e.g. 16 px at density 2.0; it is reused as the gap between the
        // image and the text.
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(ImageView(context).apply { setImageResource(image) })
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(padding, 0, 0, 0)
            addView(titleView)
            addView(subtitleView)
        })
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
        if (enabled) setOnClickListener(onClick)
    }
}
