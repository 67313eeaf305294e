/*
 * Collects a name and a phone number and submits them as a training lead through WebinarApi. If
 * the request fails or gets an error status, it opens an e-mail app instead. onCreateView builds
 * the view in a fixed order: the policy dialog, the phone mask, values prefilled from the
 * "SETTING" preferences, the submit button, and the policy link. The prefill also fills the
 * fullName and email fields, which the submit and e-mail paths read later. SubmitCallback moves
 * each network result onto the UI thread, where success replaces the frame with LayoutFragment and
 * failure calls sendEmail.
 */
package app.lead

import ru.galretro.pdd.R

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.ui.binding.TextInputFormBinding
import app.ui.binding.WebViewBinding2
import app.account.WebinarApi
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import ru.galretro.pdd.VideoDialogView
import app.billing.AppUtils
import app.billing.AppUtils.hideKeyboard
import app.billing.UrlClickMovement

class RegistrationFragment : Fragment() {

    private lateinit var mainInterface: VideoDialogView
    private lateinit var mView: TextInputFormBinding
    /**
     * Built once per view in onCreateView and shown only when the consent text's link is tapped.
     */
    private lateinit var policyDialog: AlertDialog

    override fun onAttach(context: Context) {
        mainInterface = context as VideoDialogView
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = TextInputFormBinding.inflate(inflater, container, false)
        // create privacy policy dialog
        policyDialog = createPolicyDialog(inflater)
        // setup phone number input mask
        setupPhoneMask()
        // prefill the form from settings
        prefillFromSettings()
        // setup registration form
        setupSubmitButton()
        // setup privacy policy link
        setupPolicyLink()
        return mView.root
    }

    private fun createPolicyDialog(inflater: LayoutInflater): AlertDialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        val binding = WebViewBinding2.inflate(inflater)
        binding.titleText.text = resources.getString(R.string.policy_title)
        // setup document body
        binding.webView.loadData(resources.getString(R.string.policy_html), "text/html; charset=UTF-8", "UTF-8")
        builder.setView(binding.root)
        // The single button cancels the dialog through dismissDialog, which ignores the button id.
        builder.setNegativeButton(R.string.policy_button) {
                dialog, id -> dismissDialog(dialog, id)
            }
        return builder.create()
    }

    private fun dismissDialog(dialog: DialogInterface, id: Int) { dialog.cancel() }

    private fun setupSubmitButton() {
        mView.submitButton.setOnClickListener { view ->  onSubmitClicked(view) }
    }

    private fun onSubmitClicked(view: View) {
        // When validation fails, nothing is sent; validateForm has already put its error messages
        // on the fields.
        if (validateForm()) {
            /** submit lead */
            val leadType = WebinarApi.LeadType.TRAINING_MASTER
            val firstName = mView.nameInput.text.toString()
            // lastName is not taken from an input field but from fullName, which
            // prefillFromSettings sets to the first word of the saved "fio"; it stays empty when
            // that value has fewer than two words.
            val lastName = this.fullName
            val extEmail = this.email
            // The phone is sent as the text shown in the masked field, formatting characters
            // included.
            val extPhone = mView.passwordInput.text.toString()
            val leadSource = ""
            val payload = WebinarApi.LeadPayload(type = leadType, firstName = firstName, lastName = lastName,
                email = extEmail, phone = extPhone, comment = leadSource)
            // The result does not come back here; SubmitCallback handles it and holds this
            // fragment so that it can update the UI.
            WebinarApi.sendLead(payload, SubmitCallback(fragment = this))
        }
    }

    /**
     * A nested class may use the outer class's private members, which is how it reaches mView,
     * mainInterface and sendEmail.
     */
    class SubmitCallback(fragment: RegistrationFragment) : Callback {
        private val fragment = fragment
        override fun onFailure(call: Call, e: IOException) {
            Log.e("FQ: ", "CRM error: " + (e.message ?: "") )
            // activity is null once the fragment is detached, and then the result is dropped
            // without any feedback.
            fragment.activity?.runOnUiThread { onSendFailed() }
        }
        override fun onResponse(call: Call, response: Response) {
            // A success status leads to the success screen; an error status falls back to e-mail
            // like a transport failure. The body string can be read just once.
            Log.i("FQ: ", "CRM Status: ${response.code} Response: ${response.body?.string()}" )
            // isSuccessful holds for codes 200 to 299; any other status takes the same e-mail path
            // as a transport failure.
            fragment.activity?.runOnUiThread { if (response.isSuccessful) onSendSucceeded() else onSendFailed() }
        }
        private fun onSendSucceeded() {
            /** Close keyboard */
            fragment.mView.root.hideKeyboard()
            /** submit success */
            val mainInterface = fragment.mainInterface
            val successFragment = LayoutFragment()
            val title = fragment.resources.getString(R.string.training_signup)
            // Replaces the form in the host frame, so the form is no longer shown after success.
            mainInterface.setFrameFragment(successFragment, title)
        }
        private fun onSendFailed() {
            // fall back to sending the request by e-mail
            fragment.sendEmail()
        }
    }

    private fun setupPolicyLink() {
        val fullText = resources.getString(R.string.policy_consent)
        mView.titleText.text = AppUtils.toSpanned(fullText)
        // The click callback ignores both of its arguments and only shows the policy dialog.
        mView.titleText.movementMethod = UrlClickMovement { textView, text -> showPolicyDialog(textView, text) }
    }

    private fun showPolicyDialog(textView: String, text: String) { policyDialog.show() }

    /**
     * Holds values with no input field of its own; it is set by prefillFromSettings, read on
     * submit and by sendEmail, and stays "" when the settings lack them.
     */
    private var fullName: String = ""
    private var email: String = ""

    private fun setupPhoneMask() {
        // The template leaves ten digit slots after +7, which matches the 11 digits that
        // validateForm requires once separators are stripped.
        val primaryFormat = "+7 (___) ___ __ __"
        val phoneFormat = primaryFormat
        val affineFormats = q7.b_2().a(phoneFormat)
        val slots = p7.c_2.a(affineFormats)
        val phoneWatcher = s7.c_2(slots)
        phoneWatcher.c(mView.passwordInput)
    }

    private fun prefillFromSettings() {
        val sharedPreferences = requireContext().getSharedPreferences("SETTING", Context.MODE_PRIVATE)
        // The saved value is split on single spaces: "Surname Name Patronymic" gives the surname
        // to fullName and the name to the field, and the third word is ignored. A single word
        // leaves both unchanged.
        val fioStr = sharedPreferences.getString("fio", "").toString()
        var fioList = fioStr.split(" ")
        this.email = sharedPreferences.getString("email", "").toString()
        if (fioList.size > 1) {
            this.fullName = fioList[0]
            val nameInput = Editable.Factory.getInstance().newEditable(fioList[1])
            mView.nameInput.text = nameInput
        }
        val phoneStr = sharedPreferences.getString("phone", "").toString()
        val phoneInput = Editable.Factory.getInstance().newEditable(phoneStr)
        // The phone field is always overwritten, with an empty string when nothing is saved.
        mView.passwordInput.text = phoneInput
    }

    private fun sendEmail() {
        val recipient = "training@mail.example"
        val subject = "Заявка на обучение МПОВ из приложения"
        val surname = this.fullName
        // name and phone are Editables; the string template calls toString on them when it builds
        // the body.
        val name = mView.nameInput.text
        val phone = mView.passwordInput.text
        val mail = this.email
        val text = "Запись на обучение сотрудников автошкол\n" +
                "Фамилия: $surname\n" +
                "Имя: $name\n" +
                "Телефон: $phone\n" +
                "Email: $mail\n\n"
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to e-mail apps; the recipient,
        // subject and body go in as extras.
        val intent = Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("mailto:") }
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // When no app can handle the intent, nothing happens and the user sees no message.
        if (intent.resolveActivity(requireActivity().packageManager) != null) startActivity(intent)
    }

    /** Field validation */
    private fun validateForm(): Boolean {
        // Both checks always run, so both field errors can show at once; the form is valid only
        // when both pass.
        val phoneStr = mView.passwordInput.text.toString()
        val re = Regex("[\\s+()]")
        // Only whitespace, plus signs and parentheses are removed: "+7 (912) 345 67 89" becomes
        // "79123456789", which has length 11 and passes.
        val phoneInput = re.replace(phoneStr, "")
        val validPhone = phoneInput.length == 11
        if ((!validPhone)) mView.passwordLayout.error = "Некорректный номер телефона"
        else mView.passwordLayout.error = null

        val nameInput = mView.nameInput.text.toString()
        // A name made only of spaces fails here.
        val validName = nameInput.isNotBlank() && nameInput.isNotEmpty()
        if ((!validName)) mView.nameLayout.error = "Введите Имя"
        else mView.nameLayout.error = null

        return validPhone && validName
    }
}
