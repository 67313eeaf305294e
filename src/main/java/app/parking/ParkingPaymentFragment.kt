/*
 * Runs a one-off course payment as a small state machine kept in shared preferences. pay asks the
 * account for a payment, stores its id and shows the returned page in the WebView. checkPayment
 * reads that id back and asks for its status, and on success swaps the id for the course flag and
 * opens the course. onResume drives the return path, and launchRequest runs each account call on
 * the IO dispatcher while the busy flag blocks a second request.
 */
package app.parking

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.account.AccountApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.galretro.pdd.R
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.RawPaymentResponse

/**
 * The parking course's payment (home menu, while the course is not bought): a one-off web payment
 * through the account (rawPurchase). The payment page the server gives is shown here; once the
 * server says the payment succeeded (checkRawPayment), the LOCAL_PURCHASE_PREFS flag "parking2490"
 * that the home menu reads is set and the course opens. A payment still pending is kept, so it is
 * checked again when the screen comes back.
 */
class ParkingPaymentFragment : Fragment() {

    private lateinit var mainInterface: VideoDialogView
    private lateinit var accountApi: AccountApi
    private lateinit var prefs: SharedPreferences
    /**
     * True from the start of launchRequest until its request returns or throws; pay and
     * checkPayment do nothing while it is set, so taps during a request are dropped.
     */
    private var busy = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement VideoDialogView and AccountApi, or this cast throws
        // ClassCastException at attach time.
        mainInterface = context as VideoDialogView
        accountApi = context as AccountApi
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_parking_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.parkingPaymentText).text = getString(R.string.parkingPaymentText, PRICE)
        view.findViewById<Button>(R.id.parkingPayButton).setOnClickListener { pay() }
        view.findViewById<Button>(R.id.parkingCheckButton).setOnClickListener { checkPayment() }
    }

    override fun onResume() {
        super.onResume()
        // The course flag wins, and once it is set the stored payment is ignored. Otherwise a
        // stored payment id means the user left mid-payment, so it is checked again on every
        // resume.
        if (prefs.getBoolean(COURSE, false)) openCourse()
        else if (prefs.getString(PAYMENT, null) != null) checkPayment()
    }

    private fun pay() {
        if (busy) return
        showStatus(R.string.parkingPaymentCreating)
        launchRequest({
            var payment: RawPaymentResponse? = null
            // The result is kept only when it is a RawPaymentResponse; any other value, or no call
            // of the callback, leaves payment null and shows the failure status.
            accountApi.createPayment(getString(R.string.parkingVideosTitle), PRICE, COURSE) { payment = it as? RawPaymentResponse }
            payment
        }) { payment ->
            if (payment == null) {
                showStatus(R.string.parkingPaymentFailed)
                return@launchRequest
            }
            // The id is saved before the page is shown, so a user who leaves the screen to pay can
            // still be checked in onResume.
            prefs.edit().putString(PAYMENT, payment.id).apply()
            val page = payment.confirmation_url
            requireView().findViewById<WebView>(R.id.parkingPaymentPage).apply {
                visibility = if (page != null) View.VISIBLE else View.GONE
                if (page != null) loadUrl(page)
            }
            requireView().findViewById<View>(R.id.parkingCheckButton).visibility = View.VISIBLE
            showStatus(R.string.parkingPaymentPending)
        }
    }

    private fun checkPayment() {
        val id = prefs.getString(PAYMENT, null) ?: return
        if (busy) return
        // A null response falls into the else branch, so a failed request is shown as a pending
        // payment and the id stays for the next check.
        launchRequest({ accountApi.getPayment(id) }) { payment ->
            when (payment?.status) {
                "succeeded" -> {
                    // A single edit sets the flag and drops the id together, so a later resume
                    // opens the course instead of checking the payment again.
                    prefs.edit().putBoolean(COURSE, true).remove(PAYMENT).apply()
                    openCourse()
                }
                "canceled" -> {
                    prefs.edit().remove(PAYMENT).apply()
                    showStatus(R.string.parkingPaymentFailed)
                }
                else -> {
                    requireView().findViewById<View>(R.id.parkingCheckButton).visibility = View.VISIBLE
                    showStatus(R.string.parkingPaymentPending)
                }
            }
        }
    }

    /** Runs the account call off the main thread, then its result on it while the view is there. */
    private fun <T> launchRequest(request: () -> T, onResult: (T) -> Unit) {
        busy = true
        viewLifecycleOwner.lifecycleScope.launch {
            // finally clears the flag even when the request throws or the coroutine is cancelled
            // with the view; a thrown exception then skips onResult.
            val result = try {
                withContext(Dispatchers.IO) { request() }
            } finally {
                busy = false
            }
            // This runs back on the main thread. Because the scope belongs to the view lifecycle,
            // it never runs after the view is destroyed, so requireView in the callbacks has a
            // view.
            onResult(result)
        }
    }

    private fun showStatus(text: Int) {
        requireView().findViewById<TextView>(R.id.parkingPaymentStatus).setText(text)
    }

    private fun openCourse() {
        mainInterface.setFrameFragment(ParkingVideoFragment2(), getString(R.string.parkingVideosTitle), true)
    }

    companion object {
        const val PREFS = "LOCAL_PURCHASE_PREFS"
        const val COURSE = "parking2490"
        private const val PAYMENT = "parking2490_payment"
        private const val PRICE = 2490
    }
}
