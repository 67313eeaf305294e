/*
 * Builds its whole view in code, a vertical layout with a message and a button, so no layout file
 * is inflated. The button hands the profile screen to the host's setFrameFragment.
 */
package app.profile

import ru.galretro.pdd.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.network.UserSettings
import ru.galretro.pdd.VideoDialogView

/**
 * Shown after a successful registration: says the account is made and leads on to the profile,
 * which replaces the back stack as after a login.
 */
class RegisterCompleteFragment : Fragment() {

    private lateinit var mainInterface: VideoDialogView

    override fun onAttach(context: Context) {
        // The host activity must implement VideoDialogView; otherwise the cast fails at attach
        // time.
        mainInterface = context as VideoDialogView
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is 16dp in pixels, for example 32 px at density 2.0, applied to all four sides.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                // A missing email is shown as an empty string rather than as the text null.
                text = getString(R.string.registerCompleteText, UserSettings.email.orEmpty())
            })
            addView(Button(context).apply {
                text = getString(R.string.registerCompleteButton)
                setOnClickListener {
                    mainInterface.setFrameFragment(ProfileFragment(), getString(R.string.profileTitle), true)
                }
            })
        }
    }
}
