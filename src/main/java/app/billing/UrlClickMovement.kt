/*
 * Intercepts link taps in a TextView. On finger-up it maps the touch point to a text offset. When
 * a URLSpan covers that offset, it reports the link instead of following it.
 */
package app.billing

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link handling for text views: a tap on a link hands its url and its text to onUrlClick instead
 * of opening a browser. Other touches behave as in LinkMovementMethod.
 */
class UrlClickMovement(private val onUrlClick: (url: String, linkText: String) -> Unit) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            // Touch coordinates are relative to the view, so padding is subtracted and scroll
            // added to reach layout coordinates. For example, y 120 with top padding 20 and no
            // scroll looks up the line at 100.
            val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
            val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
            val span = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (span != null) {
                onUrlClick(span.url, buffer.subSequence(buffer.getSpanStart(span), buffer.getSpanEnd(span)).toString())
                // Returning true consumes the event, so LinkMovementMethod never opens the link.
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
