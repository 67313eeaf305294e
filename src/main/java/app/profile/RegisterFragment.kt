/*
 * Drives a registration form screen inside a host activity that must implement both
 * VideoDialogView and AccountApi. onAttach takes those interfaces from the host, and onCreateView
 * builds the binding, policy dialog, helper and listeners, all of which must exist before the
 * submit button works. Submitting validates every field, stores name, email and phone in
 * UserSettings, then launches a coroutine on the main thread. That coroutine sends collectFormData
 * on Dispatchers.IO, then either opens RegisterCompleteFragment or shows the server message.
 */
package app.profile

import ru.galretro.pdd.R

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import app.account.AccountApi
import app.account.register
import app.billing.AppUtils
import app.billing.AppUtils.hideKeyboard
import app.billing.UrlClickMovement
import kotlinx.coroutines.CoroutineScope as CoroutineScopeOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.Job as JobHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.UserSettings
import com.google.i18n.phonenumbers.PhoneNumberUtil as PhoneUtil
import app.ui.binding.FormBinding
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.LKErrorModel
import java.io.File
import java.util.Locale
import kotlin.coroutines.CoroutineContext

public class RegisterFragment : Fragment(), CoroutineScopeOwner {
    private lateinit var mView: FormBinding

    private lateinit var LKData: BiometricLoginHelper

    private lateinit var LKInterface: AccountApi

    private lateinit var mainInterface: VideoDialogView

    private lateinit var policyDialog: AlertDialog

    private var preferences: SharedPreferences? = null

    private val job: JobHandle = Job()

    /**
     * Adding job to Dispatchers.Main makes every launch from this fragment run on the main thread,
     * with job as its parent.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private val session: UserSettings = UserSettings

    /**
     * Email and phone come from the session getters, not straight from the input fields. Other
     * values are read from the form as typed.
     */
    private fun collectFormData(): HashMap<String, Any> {
        val result = hashMapOf<String, Any>(
            "surname" to mView.fieldInput1.getText().toString(),
            "name" to mView.fieldInput6.getText().toString(),
            "patronymic" to mView.fieldInput4.getText().toString(),
            "email" to (session.getEmail2() ?: ""),
            "phone" to (session.getPhone2() ?: ""),
            "password" to mView.fieldInput2.getText().toString()
        )
        // The avatar is sent only when its file path is set and the file exists
        val avatarPath = session.getAvatar2()
        var avatarFile: File? = null
        if (avatarPath != null) {
            // A blank path such as "" or "  " is treated like null, so no avatar key is added.
            val it = if (!avatarPath.isBlank()) avatarPath else null
            if (it != null) {
                val file = File(it)
                avatarFile = if (file.exists()) file else null
                if (avatarFile != null) {
                    // The avatar entry holds the file bytes as Base64 plus the file extension, so
                    // "/x/a.jpg" gives format "jpg".
                    result.put(
                        "avatar", hashMapOf(
                            "image" to with(AppUtils) { avatarFile.readBytes().encodeBase64() },
                            "format" to avatarFile.extension
                        )
                    )
                }
            }
        }
        return result
    }

    private fun isPhoneValid(phone: String): Boolean {
        var isValid: Boolean
        try {
            val phoneUtil = PhoneUtil.getInstance()
            // The default locale's country is the region for numbers without a leading plus. Any
            // parse failure makes the number invalid instead of throwing.
            isValid = phoneUtil.isValidNumber(phoneUtil.parse(phone, Locale.getDefault().country))
        } catch (e: Exception) {
            isValid = false
        }
        return isValid
    }

    override fun onAttach(context: Context) {
        // Both casts throw ClassCastException if the host does not implement the interface.
        this.mainInterface = context as VideoDialogView
        this.LKInterface = context as AccountApi
        this.preferences = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.mView = FormBinding.inflate(inflater, container, false)
        this.policyDialog = PromoDialogs.createHelpDialog(this, inflater)
        this.LKData = BiometricLoginHelper(this)
        // The dialog must exist before setupPolicyText, because a link click shows it.
        this.setupPolicyText()
        this.bindListeners()
        return this.mView.getRoot()
    }

    private fun setupPolicyText() {
        val textView = this.mView.titleText
        val html = textView.getResources().getString(R.string.registerPolicy)
        textView.setText(AppUtils.toSpanned(html))
        // Every link click in the policy text opens the help dialog, whatever the link is.
        textView.setMovementMethod(UrlClickMovement { _, _ ->
            policyDialog.show()
        })
    }

    private fun bindListeners() {
        val form = this.mView
        // The watcher formats the phone field as the user types, using the same locale country
        // that isPhoneValid parses with.
        form.fieldInput5.addTextChangedListener(PhoneNumberFormattingTextWatcher(Locale.getDefault().country))
        form.submitButton.setOnClickListener {
            mView.getRoot().hideKeyboard()
            submitRegistration()
        }
    }

    private fun submitRegistration() {
        if (validateForm()) {
            // The three parts are joined with single spaces, so an empty patronymic leaves a
            // trailing space, as in "A B ".
            session.setFio("${mView.fieldInput1.getText()} ${mView.fieldInput6.getText()} ${mView.fieldInput4.getText()}")
            session.setEmail(mView.nameInput.getText().toString())
            session.setPhone(mView.fieldInput5.getText().toString())
            // The button label shows progress until the request ends and is reset only when the
            // fragment is still added.
            mView.submitButton.setText(requireContext().getString(R.string.registerProgress))
            launch {
                var error: LKErrorModel? = null
                // The request runs on a background dispatcher, the result is handled back here
                withContext(Dispatchers.IO) {
                    val res = LKInterface.register(this@RegisterFragment.collectFormData())
                    // A response with no error but a missing user or token leaves error null, so
                    // it is handled as success below.
                    if (res?.user != null && res.token != null && res.error == null) {
                        LKData.saveBasicUser(res.user)
                    } else if (res?.error != null) {
                        error = res.error
                    } else if (res == null) {
                        // A null response gets an error with a null message, which blocks
                        // navigation but shows no toast.
                        error = LKErrorModel(0, null)
                    }
                }
                // The fragment may be detached while the request runs, and requireContext would
                // then throw.
                if (!isAdded) {
                    return@launch
                }
                mView.submitButton.setText(requireContext().getString(R.string.registerButton))
                val registerError = error
                if (registerError == null) {
                    val title = getResources().getString(R.string.registerCompleteTitle)
                    mainInterface.setFrameFragment(RegisterCompleteFragment(), title, true)
                } else if (registerError.message != null) {
                    Toast.makeText(requireContext(), registerError.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun validateEmail(): Boolean {
        return if (!AppUtils.isValidEmail(mView.nameInput.getText().toString())) {
            // The email check reads nameInput but shows its error on fieldLayout1.
            mView.fieldLayout1.setError("Введите корректный адрес")
            false
        } else {
            mView.fieldLayout1.setError(null)
            true
        }
    }

    private fun validateField(input: AppCompatEditText, layout: TextInputLayout, error: String): Boolean {
        val text = input.getText().toString()
        // Text made only of whitespace counts as empty and gets the error.
        val extendedId = if (!text.isBlank()) text else null
        if (extendedId != null) {
            layout.setError(null)
            return true
        } else {
            layout.setError(error)
            return false
        }
    }

    private fun validateForm(): Boolean {
        // listOf runs every validator before all checks them, so each invalid field shows its
        // error at once instead of stopping at the first.
        return listOf(
            this.validatePhone(),
            this.validateField(
                this.mView.fieldInput1,
                this.mView.fieldLayout2,
                "Введите фамилию"
            ),
            this.validateField(
                this.mView.fieldInput6,
                this.mView.fieldLayout7,
                "Введите имя"
            ),
            this.validatePasswords(),
            this.validateEmail()
        ).all { it }
    }

    private fun validatePasswords(): Boolean {
        val pass = this.mView.fieldInput2.getText().toString()
        val confirm = this.mView.fieldInput3.getText().toString()

        val isLengthValid = pass.length >= 6
        // Both checks always run and set their own error. For "abc" and "abc" the length error
        // shows, the mismatch error clears, and the result is false.
        if (isLengthValid) {
            this.mView.fieldLayout3.setError(null)
        } else {
            this.mView.fieldLayout3
                .setError("Введите пароль не менее 6 символов")
        }

        val isMatch = pass == confirm
        if (isMatch) {
            this.mView.fieldLayout4.setError(null)
        } else {
            this.mView.fieldLayout4.setError("Пароли не совпадают")
        }

        return isLengthValid && isMatch
    }

    private fun validatePhone(): Boolean {
        return if (!isPhoneValid(this.mView.fieldInput5.getText().toString())) {
            this.mView.fieldLayout6
                .setError("Некорректный номер телефона")
            false
        } else {
            this.mView.fieldLayout6.setError(null)
            true
        }
    }
}
