/*
 * Shows one action button that opens the training sign-up form. A tap asks the host activity,
 * reached through the VideoDialogView cast made in onAttach, to show a new RegistrationFragment
 * under the training sign-up title. The host must implement VideoDialogView, or attaching fails.
 */
package app.lead

import ru.galretro.pdd.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.ScrollButtonBinding
import ru.galretro.pdd.VideoDialogView

class EntryFragment : Fragment() {

    private lateinit var mainInterface: VideoDialogView
    private lateinit var mView: ScrollButtonBinding

    override fun onAttach(context: Context) {
        // The cast throws ClassCastException when the host activity does not implement
        // VideoDialogView, so the fragment can only live in such a host.
        mainInterface = context as VideoDialogView
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept in mView so that setupOpenButton can reach the button;
        // attachToParent is false because the fragment manager adds the returned root itself.
        mView = ScrollButtonBinding.inflate(inflater, container, false)
        // button that opens the registration form
        setupOpenButton()
        return mView.root
    }

    private fun setupOpenButton() {
        mView.actionButton.setOnClickListener { view -> onOpenClicked(view) }
    }
    private fun onOpenClicked(view: View) {
        val title = resources.getString(R.string.training_signup)
        // Each tap builds a fresh RegistrationFragment; nothing is reused between taps.
        val dialogFragment = RegistrationFragment()
        mainInterface.setFrameFragment(dialogFragment, title)
    }
}
