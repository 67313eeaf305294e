/*
 * AnswersView is a vertical list of answer rows for one question, and it remembers which row holds
 * the correct answer. Callers fill it through addAnswer and later read rows back by index, or
 * trigger or fetch the correct one. The stored correct index is a child index taken at insertion
 * time, so the order of addAnswer calls matters.
 */
package ru.galretro.pdd.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import views.AnswerItemView

class AnswersView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private var count: Int = 0
    /**
     * Stays 0 until an answer is flagged correct, so clickCorrect and getCorrect fall back to the
     * first child.
     */
    private var correctPosition: Int = 0

    fun addAnswer(
        position: Int,
        onClickListener: View.OnClickListener,
        tag: String,
        answerVariant: String,
        hint: String,
        isCorrect: Boolean
    ) {
        // Inserting at an index below earlier rows shifts those rows down, while a correctPosition
        // recorded earlier keeps its old number.
        addView(
            AnswerItemView(context, answerVariant, tag, onClickListener, hint),
            position
        )
        if (isCorrect) {
            correctPosition = position
        }
        // Counts addAnswer calls, not children, so views added any other way are not included.
        count++
    }

    fun getAnswerView(position: Int): AnswerItemView {
        return getChildAt(position) as AnswerItemView
    }

    fun clickCorrect() {
        val correct = (getChildAt(correctPosition) as AnswerItemView)
        correct.click()
    }

    fun getPositionCorrect(): Int {
        return correctPosition
    }

    fun getCorrect(): AnswerItemView {
        return (getChildAt(correctPosition) as AnswerItemView)
    }

    fun getCountView(): Int {
        return count
    }
}
