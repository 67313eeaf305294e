/*
 * Lays out FaqAdapter in a RecyclerView at 1080 by 1920 pixels and checks that a row shows its
 * question, and that tapping it passes the whole FAQItem to the lambda.
 */
package app.ui.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.galretro.pdd.R
import ru.galretro.pdd.models.FAQItem

@RunWith(RobolectricTestRunner::class)
class FaqAdapterTest {
    @Test
    fun rowsShowQuestionsAndATapHandsOverTheItem() {
        // AppTheme lets the row layout's theme attributes resolve.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val tapped = mutableListOf<FAQItem>()
        // The second answer holds HTML markup; the row check expects only the question text.
        val items = arrayListOf(FAQItem("Question 1", "Answer 1"), FAQItem("Question 2", "<a href=\"https://x.test\">link</a>"))
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = FaqAdapter { tapped += it }.apply { setItems(items) }
            // Gives the list a parent, as it would have on a screen.
            FrameLayout(context).addView(this)
            // Exact measure and layout make the RecyclerView bind rows without a window, so a
            // holder exists for position 1.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // The row at position 1 is itself the TextView.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView as TextView
        assertEquals("Question 2", row.text)
        row.performClick()
        // Exactly one callback, carrying the second item object.
        assertEquals(listOf(items[1]), tapped)
    }
}
