/*
 * Fills a reusable scrolling text layout with the feedback title, text and button label, and wires
 * the button to ExternalIntents.sendSupportEmail with this fragment.
 */
package faq

import ru.galretro.pdd.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.about.ExternalIntents
import app.ui.binding.ScrollTextBinding2

/** Writing to support: the button opens the mail app with the support message. */
class FeedbackDialog : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated unattached because the fragment manager adds the returned root to the container
        // itself.
        val binding = ScrollTextBinding2.inflate(inflater, container, false)
        binding.titleText.setText(R.string.feedbackTitle)
        binding.subtitleText.setText(R.string.feedbackText)
        binding.actionButton.setText(R.string.write_feedback)
        binding.actionButton.setOnClickListener { ExternalIntents.sendSupportEmail(this) }
        return binding.root
    }
}
