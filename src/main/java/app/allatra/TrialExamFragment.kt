/*
 * Shows a trial-exam page with one start button. If the host reports that the current session's
 * category is purchased, the button opens a TicketFragment; otherwise the host shows its
 * limited-functionality dialog. The host context supplies both roles through onAttach, which runs
 * before onCreateView binds the listener.
 */
package app.allatra

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.billing.PurchaseManager
import app.exam.TicketFragment
import binding.TrialExamBinding

import ru.galretro.pdd.VideoDialogView

class TrialExamFragment : Fragment() {

    private lateinit var mainInterface: ru.galretro.pdd.VideoDialogView
    private var examHost: PurchaseManager? = null
    private lateinit var mView: TrialExamBinding
    /**
     * Read from the host each time, so every click uses the current session.
     */
    private fun getExamSession() = mainInterface.callback

    private fun bindClickListener() {
        // The purchase check runs at click time, so a purchase made after the view was built takes
        // effect on the next tap.
        mView.startButton.setOnClickListener { v ->
            if (examHost!!.isCategoryPurchased(getExamSession())) {
                var dstring = "Пробный экзамен"
                val ticketFragment = TicketFragment.newInstance(
                    2, dstring,
                    3, 0, getExamSession()
                )
                dstring = "Пробный экзамен"
                mainInterface.setFrameFragment(ticketFragment, dstring)
            } else {
                mainInterface.onShowDialogAppLimitedFunctional(getExamSession())
            }
        }
    }

    override fun onAttach(context: Context) {
        // The host must implement both VideoDialogView and PurchaseManager, or these casts throw.
        mainInterface = context as VideoDialogView
        examHost = context as PurchaseManager
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = TrialExamBinding.inflate(inflater, container, false)
        bindClickListener()
        return mView.root
    }
}
