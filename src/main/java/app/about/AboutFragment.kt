package app.about

import ru.galretro.pdd.R

import android.app.UiModeManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.billing.PurchaseManager
import app.billing.TableNames
import app.ui.binding.AboutBinding
import faq.FaqFragment
import faq.FeedbackDialog
import faq.LicenseDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.galretro.pdd.OverviewActivity
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.WelcomeActivity

/**
 * This fragment handles UI and interaction with the user related with information about the app.
 *
 */

class AboutFragment : Fragment(), View.OnClickListener, VideoDialogView.MessageCallback {
    /**
     * This property represents the PurchaseManager implementation
     * bound through the onAttach method.
     *
     */
    private var subscriptions: PurchaseManager? = null

    /**
     * This property represents the VideoDialogView implementation
     * bound through the onAttach method.
     *
     */
    lateinit var mainInterface: VideoDialogView

    /**
     * This property represents the TextView object bound to the
     * version format string.
     *
     */
    private var versionText: TextView? = null

    /**
     * This property represents the LinearLayout object bound to the
     * first row of the layout.
     *
     */
    private var firstRow: LinearLayout? = null

    /**
     * This property represents the LinearLayout object bound to the
     * second row of the layout.
     *
     */
    private var secondRow: LinearLayout? = null

    /**
     * This property represents the TextView object bound to the
     * store format string.
     *
     */
    private var storeLabel: TextView? = null

    /**
     * This property represents the LinearLayout object bound to the
     * third row of the layout.
     *
     */
    private var thirdRow: LinearLayout? = null

    /**
     * This property represents the LinearLayout object bound to the
     * fourth row of the layout.
     *
     */
    private var fourthRow: LinearLayout? = null

    /**
     * This property represents the LinearLayout object bound to the
     * fifth row of the layout.
     *
     */
    private var fifthRow: LinearLayout? = null

    /**
     * This property represents the LinearLayout object bound to the
     * sixth row of the layout.
     *
     */
    private var sixthRow: LinearLayout? = null

    /**
     * This property represents the TextView object bound to the
     * subscription status title string.
     *
     */
    private var statusTitle: TextView? = null

    /**
     * This property represents the TextView object bound to the
     * subscription status detail string.
     *
     */
    private var statusDetails: TextView? = null

    /**
     * This property represents the ImageView object bound to the
     * icon view of the layout.
     *
     */
    private var icon: ImageView? = null

    /**
     * This property represents the LinearLayout object bound to the
     * seventh row of the layout.
     *
     */
    private var seventhRow: LinearLayout? = null

    /**
     * This property represents the LinearLayout object bound to the
     * eighth row of the layout.
     *
     */
    private var eighthRow: LinearLayout? = null

    companion object {
        /**
         * This property contains the access keys of the subscription types.
         *
         */
        private val accessKeys = listOf(
            "accessABM",
            "accessCD",
            "accessA1",
        )

        /**
         * This property contains the product identifiers of the subscriptions.
         *
         */
        private val productIds = listOf(
            "product499",
            "product",
        )
    }

    /**
     * This property represents the application version string shown in the version text.
     *
     */
    private var versionName: String = " - "

    /**
     * This property represents the number of clicks counted before the
     * developer message is shown.
     *
     */
    private var clickCount: Int = 0

    private var enabled: Boolean = true

    /**
     * Builds a list of the user's active subscriptions.
     *
     */
    private fun describeSubscriptions(): String {
        // Names are added in the order of the checks below. For example, with the C and A1
        // categories the text reads "Текущие подписки: CD, A1". The C category is listed as "CD".
        val subscriptionNames = ArrayList<String>()
        // subscriptions is set only in onAttach, so this throws if called before the fragment is
        // attached.
        if (subscriptions!!.isCategoryPurchased(TableNames.UserCategory.ABM)) {
            subscriptionNames.add("ABM")
        }
        if (subscriptions!!.isCategoryPurchased(TableNames.UserCategory.C)) {
            subscriptionNames.add("CD")
        }
        if (subscriptions!!.isCategoryPurchased(TableNames.UserCategory.A1)) {
            subscriptionNames.add("A1")
        }
        return "Текущие подписки: ${subscriptionNames.joinToString(", ")}"
    }

    /**
     * Overriden fragment method called when this fragment is attached to the activity.
     * The activity must implement both PurchaseManager and VideoDialogView.
     *
     * @param context the activity this fragment is being attached to.
     */
    override fun onAttach(context: Context) {
        // Both casts throw ClassCastException unless the host activity implements PurchaseManager
        // and VideoDialogView, so this fragment can only be attached to such an activity.
        subscriptions = context as PurchaseManager
        mainInterface =  context as VideoDialogView
        // From here on the host may call onMessage, and updateStatus relies on the views bound in
        // onCreateView.
        mainInterface.setMessageListener(this)
        super.onAttach(context)
    }

    /**
     * Binds all view properties to their respective views.
     *
     */
    private fun bindViews(binding: AboutBinding) {
        versionText = binding.versionText
        firstRow = binding.firstRow
        secondRow = binding.secondRow
        storeLabel = binding.storeLabel
        thirdRow = binding.thirdRow
        fourthRow = binding.fourthRow
        fifthRow = binding.fifthRow
        sixthRow = binding.sixthRow
        statusTitle = binding.statusTitle
        statusDetails = binding.statusDetails
        icon = binding.icon
        seventhRow = binding.seventhRow
        eighthRow = binding.eighthRow
        storeLabel?.text = resources.getString(R.string.storeFormat, "Google Play")
    }

    /**
     * Refreshes the purchase status indicator from the current billing state.
     *
     */
    private fun updateStatus() {
        // Both branches make the title visible, and only the texts differ.
        if (subscriptions!!.hasAnySubscription()) {
            statusTitle!!.visibility = View.VISIBLE
            statusTitle!!.setText(R.string.subscribedStatus)
            statusDetails!!.text = describeSubscriptions()
        } else {
            statusTitle!!.visibility = View.VISIBLE
            statusTitle!!.setText(R.string.notSubscribedTitle)
            statusDetails!!.setText(R.string.notSubscribedDetails)
        }
    }

    /**
     * Attaches the settings row listeners to the corresponding views.
     *
     */
    private fun setClickListeners() {
        // Every view registered here goes to onClick, which routes by view id. An id that matches
        // no branch does nothing.
        firstRow!!.setOnClickListener(this)
        secondRow!!.setOnClickListener(this)
        fourthRow!!.setOnClickListener(this)
        fifthRow!!.setOnClickListener(this)
        icon!!.setOnClickListener(this)
        thirdRow!!.setOnClickListener(this)
        sixthRow!!.setOnClickListener(this)
        seventhRow!!.setOnClickListener(this)
        eighthRow!!.setOnClickListener(this)
    }

    /**
     * Overriden fragment method called when the fragment's view is created.
     *
     * @param inflater a layout inflater instance.
     * @param container an optional parent view for the newly created view.
     * @param savedInstanceState optional saved fragment state bundle.
     * @return a newly created and inflated fragment view.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val settingsView = AboutBinding.inflate(inflater, container, false)
        // This must run before setClickListeners and updateStatus, which dereference the bound
        // fields with !!.
        bindViews(settingsView)
        setClickListeners()
        // The version is kept in a field so the text can be restored after the developer message.
        versionName = "2.49"
        versionText!!.text = getString(R.string.versionFormat, versionName)
        updateStatus()

        PDDApplication.log(AboutFragment::class.java.simpleName)
        return settingsView.root
    }

    /**
     * Overriden callback from VideoDialogView; refreshes the subscription status.
     *
     * @param id the current message identifier.
     */
    override fun onMessage(id: String) {
        // The host calls this through the listener registered in onAttach.
        updateStatus()
    }

    /**
     * Overriden onClick method invoked when one of the rows is clicked.
     *
     * @param view the clicked view.
     */
    override fun onClick(view: View) {
        val id = view.id
        // This check stands apart from the chain below, so the id is still tested against every
        // branch that follows.
        if (id == R.id.disabledItem) {
            placeholder()
        }
        if (id == R.id.overviewItem) {
            val intent = Intent(activity, OverviewActivity::class.java)
            intent.putExtra("isAbout", true)
            startActivity(intent)
        } else if (id == R.id.welcomeItem) {
            val intent = Intent(activity, WelcomeActivity::class.java)
            intent.putExtra("isAbout", true)
            startActivity(intent)
        } else if (id == R.id.faqItem) {
            val fragment = FaqFragment()
            var title = resources.getString(R.string.faqTitle)
            // FAQ, license and feedback screens are shown in the host's frame through
            // setFrameFragment instead of as separate activities.
            mainInterface.setFrameFragment(fragment, title)
        } else if (id == R.id.inactiveItem) {
            placeholder()
        }  else if (id == R.id.externalLinkItem) {
            // This throws if the fragment is no longer attached when the click arrives.
            val context = activity!!
            val uiManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            val currentModeType = uiManager.currentModeType
            // A UI mode type equal to 4 selects the second URL and any other type selects the
            // first. Both are Base64 strings decoded with flags 0 into UTF-8 text.
            val url = if (0x00000004 != currentModeType) Base64.decode("aHR0cHM6Ly90Lm1lL2FsZXhzdHJhbm5pa2xpdGU=", 0).toString(charset("UTF-8")) else Base64.decode("aHR0cHM6Ly9zdHJhbm5pa21vZHoubWUv", 0).toString(charset("UTF-8"))
            val uri = Uri.parse(url)
            val it = android.content.Intent("android.intent.action.VIEW").setData(uri)
            it.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            // When no app can handle the URI, the click is ignored.
            try {
                context.startActivity(it)
            } catch (e: ActivityNotFoundException) {
                // No application can handle this request
                // e.g. no browser application installed on your device
            }
        } else if (id == R.id.versionItem) {
            // The message appears on the 22nd tap: taps 1 to 21 raise clickCount from 0 to 21, and
            // the next tap finds 21 > 20.
            if (clickCount > 20) {
                versionText?.text = "Developed by Sample Studio"
                // After the reset another 22 taps are needed to show the message again.
                clickCount = 0
                // The coroutine is tied to the fragment's lifecycle, so it is cancelled if the
                // fragment is destroyed within the two seconds.
                lifecycleScope.launch {
                    delay(2_000L)
                    // Restores the text from the saved versionName, so both must use the same
                    // format string.
                    versionText?.text = getString(R.string.versionFormat, versionName)
                }
            } else {
                clickCount++
            }
        }  else if (id == R.id.licenseItem) {
            val fragment = LicenseDialog()
            var title = resources.getString(R.string.licenseTitle)
            mainInterface.setFrameFragment(fragment, title)
        }  else if (id == R.id.feedbackItem) {
            val fragment = FeedbackDialog()
            var title = resources.getString(R.string.feedbackTitle)
            mainInterface.setFrameFragment(fragment, title)
        }

    }

    /**
     * Does nothing.
     *
     */
    private fun placeholder() {
    }
}
