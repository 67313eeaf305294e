/*
 * Collects a VK link or phone number as a student lead, prefilling name, email and phone from the
 * "SETTING" preferences. Submitting validates the field and posts the lead through
 * WebinarApi.sendLead. A successful response sets a preference flag and asks the host to show
 * LayoutFragment. A network failure or non-success response opens a prefilled email draft instead.
 * A link in the consent text opens a policy dialog that is built once per created view.
 */
package app.lead

import ru.galretro.pdd.R

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.account.WebinarApi
import app.billing.AppUtils
import app.billing.AppUtils.hideKeyboard
import app.billing.UrlClickMovement
import app.ui.binding.InputFormBinding
import app.ui.binding.WebViewBinding2
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import ru.galretro.pdd.VideoDialogView

class LeadFormFragment : Fragment() {

    private lateinit var mainInterface: VideoDialogView
    private lateinit var mView: InputFormBinding

    private lateinit var settings: SharedPreferences
    private lateinit var policyDialog: AlertDialog

    private var firstName = ""
    private  var  lastName = ""
    private  var email = ""

    override fun onAttach(context: Context) {
        // The host activity must implement VideoDialogView or this cast throws. It is used after a
        // successful send to swap the shown fragment.
        mainInterface = context as VideoDialogView
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = InputFormBinding.inflate(inflater, container, false)

        // Mode 0 is the private mode, and the same file is later written by markLeadSent.
        settings = requireContext().getSharedPreferences("SETTING", 0)
        policyDialog = createPolicyDialog(inflater)

        // This must follow the inflate and the settings assignment, since it reads preferences
        // into mView.
        loadSettings()
        bindSubmitButton()
        setupPolicyLink()

        return mView.root
    }

    private fun createPolicyDialog(inflater: LayoutInflater): AlertDialog =
        AlertDialog.Builder(requireContext(), R.style.dialogTheme).apply {
            val dialogBinding = WebViewBinding2.inflate(inflater)
            dialogBinding.titleText.text = resources.getString(R.string.policyTitle)
            dialogBinding.webView.loadData(
                resources.getString(R.string.policyHtml),
                "text/html; charset=UTF-8",
                "UTF-8",
            )

            setView(dialogBinding.root)
            setNegativeButton(R.string.policyClose) { dialog, id -> cancelDialog(dialog, id) }
        }.create()

    private fun cancelDialog(dialog: DialogInterface, id: Int) = dialog.cancel()

    private fun bindSubmitButton() = mView.actionButton.setOnClickListener(::onSubmitClick)

    private fun onSubmitClick(clicked: View) {
        // On an empty field the error is shown and nothing is sent. First name, last name and
        // email come from preferences, not from this form.
        if (!validateContact()) return

        val contact = mView.inputField.text.toString()

        val payload = WebinarApi.LeadPayload(
            type = WebinarApi.LeadType.STUDENT,
            firstName = firstName,
            lastName = lastName,
            email = email,
            phone = contact,
            comment = ""
        )

        // Both callbacks touch views only inside runOnUiThread. If the fragment has no activity by
        // then, activity is null and the result is dropped.
        WebinarApi.sendLead(payload, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("FQ: ", "CRM error: ${e.message ?: ""}")
                activity?.runOnUiThread {
                    fallbackToEmail()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read and logged before the status is checked. ok is captured here so
                // the UI block does not need the response.
                Log.i("FQ: ", "CRM response: ${response.body?.string()}")
                val ok = response.isSuccessful
                activity?.runOnUiThread {
                    if (!ok) {
                        fallbackToEmail()
                        return@runOnUiThread
                    }
                    // The flag is written before navigating away, and only after a successful
                    // status.
                    markLeadSent()
                    mView.root.hideKeyboard()

                    mainInterface.setFrameFragment(
                        LayoutFragment(),
                        resources.getString(R.string.leadSentTitle)
                    )
                }
            }
        })
    }

    private fun setupPolicyLink() {

        // The consent string becomes a Spanned so its links can be clicked. UrlClickMovement calls
        // showPolicyDialog with the link's url and title.
        val title = resources.getString(R.string.consentText)
        mView.titleText.text = AppUtils.toSpanned(title)
        mView.titleText.movementMethod = UrlClickMovement(::showPolicyDialog)
    }

    /**
     * Both arguments are ignored, so every link shows the same policy dialog.
     */
    private fun showPolicyDialog(url: String, title: String) = policyDialog.show()

    private fun loadSettings() {
        // Stored as "surname name …": for "A B C" the split gives three parts, lastName A and
        // firstName B. A single word leaves both names empty.
        val fio = settings.getString("fio", "").toString().split(" ")

        if (fio.size > 1) {
            firstName = fio[1]
            lastName = fio[0]
        }

        email = settings.getString("email", "").toString()
        // The phone field shows the saved phone, which becomes the submitted contact unless the
        // user edits it.
        mView.inputField.text = Editable.Factory.getInstance().newEditable(settings.getString("phone", "").toString())
    }

    private fun markLeadSent() = settings.edit().putBoolean("leadSended", true).apply()

    private fun fallbackToEmail() {
        // The body lists surname, first name, the current field text and email, so edits made
        // after loading are included.
        val body = "Запись на обучение с преподавателем\n" +
                "Фамилия: ${lastName}\n" +
                "Имя: ${firstName}\n" +
                "ВК или номер: ${mView.inputField.text}\n" +
                "Email: ${email}\n\n"
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("leads@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Заявка на вебинар")
            putExtra(Intent.EXTRA_TEXT, body)
        }
        // The draft opens only if some app handles mailto. Otherwise nothing happens and the user
        // gets no feedback.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun validateContact(): Boolean = when {
        // A null, empty or whitespace-only field sets the layout error and blocks submission.
        mView.inputField.text.isNullOrBlank() ||
                mView.inputField.text?.length == 0 -> {
            mView.inputLayout.error = "Введите ссылку на аккаунт ВК или телефон"
            false
        }

        else -> {
            // Any earlier error is cleared once the field has content.
            mView.inputLayout.error = null
            true
        }
    }
}
