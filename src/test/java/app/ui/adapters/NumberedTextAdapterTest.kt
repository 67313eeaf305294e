/*
 * Checks NumberedTextAdapter: a laid-out list labels rows from 1, and a tap passes the row's
 * zero-based position and title to the lambda.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.galretro.pdd.R

@RunWith(RobolectricTestRunner::class)
class NumberedTextAdapterTest {
    /**
     * Measuring and laying out at exactly 480 by 800 pixels makes the RecyclerView create rows
     * without a window.
     */
    private fun laidOut(adapter: RecyclerView.Adapter<*>) = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
    }

    @Test
    fun rowsAreNumberedFromOneAndATapGivesPositionAndTitle() {
        var tapped: Pair<Int, String>? = null
        val adapter = NumberedTextAdapter { position, title -> tapped = position to title }
        adapter.setItems(listOf("Глава 1", "Глава 2"))
        // Nothing is scrolled, so child 1 is the second row.
        val row = laidOut(adapter).getChildAt(1)
        // Labels count from 1 and end in a dot, so the second row, at position 1, reads "2.".
        assertEquals("2.", row.findViewById<TextView>(R.id.itemLabel).text.toString())
        assertEquals("Глава 2", row.findViewById<TextView>(R.id.itemText).text.toString())
        row.performClick()
        // The callback gets the zero-based position, 1 here, not the label number.
        assertEquals(1 to "Глава 2", tapped)
    }
}
