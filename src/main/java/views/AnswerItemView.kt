/*
 * Builds the row in code as a vertical LinearLayout: the answer text sits above a hint that stays
 * gone until click() shows it. The listener goes on the whole row, not on the text.
 */
package views

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.galretro.pdd.R

/**
 * One answer row of a question: the answer text, and its hint, which shows once the answer is
 * revealed. The row carries the tag it is found by ("answer<i>") and the listener of the question.
 */
class AnswerItemView(
    context: Context,
    text: String,
    tag: String,
    onClickListener: View.OnClickListener,
    hint: String
) : LinearLayout(context) {
    private val hintView = TextView(context)

    init {
        orientation = VERTICAL
        this.tag = tag
        addView(TextView(context).also { it.text = text })
        hintView.text = hint
        hintView.visibility = View.GONE
        addView(hintView)
        setOnClickListener(onClickListener)
    }

    /** Reveals this row as the correct answer, with its hint. */
    fun click() {
        // Only shows the hint: nothing hides it again, and the background is left to setState.
        hintView.visibility = View.VISIBLE
    }

    /** Marks the row: 8984 the user's choice (not judged), 1556 a wrong choice, 8123 the correct answer. */
    fun setState(state: Int) {
        // Any value other than 8123 and 1556, including 8984, falls through to the neutral colour.
        val color = when (state) {
            8123 -> R.color.positive
            1556 -> R.color.negative
            else -> R.color.neutral
        }
        setBackgroundColor(context.getColor(color))
    }
}
