/*
 * Inflates the static request_sent layout and has no logic of its own. RegistrationFragment's
 * submit callback swaps it in after the lead is accepted.
 */
package app.lead

import ru.galretro.pdd.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Screen shown once a registration request has been sent. */
class LayoutFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.request_sent, container, false)
        return view
    }

}
