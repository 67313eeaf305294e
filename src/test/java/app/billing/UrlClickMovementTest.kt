/*
 * Checks that UrlClickMovement, set as a TextView's movement method, turns a tap on a URLSpan into
 * a call of its lambda with the span's URL and spanned text, in place of opening the link. The
 * test lays out a TextView of fixed size, takes the screen point of a character inside the span
 * from the text layout, and dispatches a down and an up event there. Native graphics mode gives
 * real text measurement, so these layout positions are meaningful.
 */
package app.billing

import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UrlClickMovementTest {
    @Test
    fun tapOnALinkHandsItsUrlAndTextToTheLambdaInsteadOfABrowser() {
        var clicked: Pair<String, String>? = null
        val text = SpannableString("См. пункт 1.1 здесь")
        // The span covers characters 4 up to 13 exclusive, which is exactly the substring the
        // lambda must receive as link text.
        text.setSpan(URLSpan("dialog:1.1"), 4, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val view = TextView(ApplicationProvider.getApplicationContext())
        view.layoutParams = ViewGroup.LayoutParams(1000, 200)
        view.text = text
        view.movementMethod = UrlClickMovement { url, linkText -> clicked = url to linkText }
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 200)
        // Character 6 lies inside the span, and adding the total padding turns layout coordinates
        // into view coordinates.
        val x = (view.layout.getPrimaryHorizontal(6) + view.totalPaddingLeft)
        val y = (view.layout.getLineTop(0) + view.layout.getLineBottom(0)) / 2f + view.totalPaddingTop
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share one down time and event time, so together they form a quick tap on
            // the link.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        assertEquals("dialog:1.1" to "пункт 1.1", clicked)
    }
}
