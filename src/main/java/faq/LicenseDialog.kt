/*
 * Shows the licence string in a scrolling text layout, built anew each time the fragment's view is
 * created.
 */
package faq

import ru.galretro.pdd.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.ScrollTextBinding

/** The licence text, shown in the host's frame from the about screen. */
class LicenseDialog : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Unattached, since the fragment system adds the returned root itself.
        val binding = ScrollTextBinding.inflate(inflater, container, false)
        binding.textView.setText(R.string.licenseText)
        return binding.root
    }
}
