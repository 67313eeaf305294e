/*
 * ExtraQuestionsView shows a results screen announcing extra questions. It inflates a binding into
 * itself, shows the score through showStats and passes its button's clicks to a listener set from
 * outside.
 */
package ru.galretro.pdd.ui

import ru.galretro.pdd.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ScrollTextBinding2

class ExtraQuestionsView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    lateinit var title: TextView
    lateinit var text: TextView
    lateinit var nextButton:Button

    init {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true for attachToParent places the inflated layout inside this LinearLayout.
        val binding = ScrollTextBinding2.inflate(inflater, this, true)

        // The field named title holds the binding's subtitleText view, and text holds titleText.
        title = binding.subtitleText
        text = binding.titleText
        nextButton = binding.actionButton
    }


    fun showStats(count: Int, right: Int, time: String, newQuestions: Int) {

        title.text = context.getString(R.string.extraQuestionsTitle, newQuestions.toString())
        // The format arguments go in the order right answers, total count, then the time string.
        // For example, 18, 20 and "05:12" fill the three placeholders in that order.
        text.text = context.getString(R.string.answersResult, right, count, time)

    }

    fun setOnNextButtonListener(onNextButtonListener: View.OnClickListener) {
        nextButton.setOnClickListener(onNextButtonListener)
    }
}
