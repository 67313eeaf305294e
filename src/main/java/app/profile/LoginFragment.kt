/*
 * Shows an email and password login form and turns either a submit or the biometric helper's
 * callback into one login request. Both paths meet in runLoginPipeline, which is handed to
 * BiometricLoginHelper as its callback. runLoginPipeline sets the shared loading flag, calls the
 * account API off the main thread and sorts the reply through resolveLoginResult. It then either
 * swaps in the profile screen or shows a toast. The loading flag makes button and biometric taps
 * do nothing while a request is running.
 */
package app.profile

import ru.galretro.pdd.R

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.account.AccountApi
import app.account.login
import app.billing.AppUtils
import app.billing.AppUtils.hideKeyboard
import app.ui.binding.LoginBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.LKErrorModel
import ru.galretro.pdd.models.LoginModel
import java.util.HashMap
import kotlin.coroutines.CoroutineContext

class LoginFragment : Fragment(), CoroutineScope {

    /**
     * True from the start of runLoginPipeline until its reply is handled; while it is set,
     * attemptLogin and the biometric button return without doing anything.
     */
    private var loading: Boolean = false
    private lateinit var LKData: BiometricLoginHelper
    private lateinit var mainInterface: VideoDialogView
    private lateinit var LKInterface: AccountApi
    private lateinit var mView: LoginBinding

    /**
     * Parent of every coroutine started by launch here; with Dispatchers.Main added, code after
     * each withContext resumes on the main thread and may touch views.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    /**
     * The host context must implement both VideoDialogView and AccountApi, otherwise a cast throws
     * ClassCastException when the fragment attaches.
     */
    override fun onAttach(context: Context) {
        mainInterface = context as VideoDialogView
        LKInterface = context as AccountApi
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Order matters: the binding is stored before the helper and listeners use mView, and
        // updateVisibility runs last because it reads LKData.
        return LoginBinding.inflate(inflater, container, false).also {
            mView = it
            LKData = BiometricLoginHelper(this)
        }.also {
            // A login started through this callback skips the email validation and the in-progress
            // button label that attemptLogin applies.
            LKData.authenticate(
                this::runLoginPipeline,
            )
        }.also {
            setupListeners()
        }.also {
            updateVisibility()
        }.root
    }

    /**
     * Reads both fields at call time exactly as typed, without trimming; an empty password is sent
     * as an empty string.
     */
    private fun buildLoginParams(): HashMap<String, String> {
        return hashMapOf(
            "email" to mView.emailInput.text.toString(),
            "password" to mView.passwordInput.text.toString(),
        )
    }

    private fun setupListeners() {
        mView.loginButton.setOnClickListener {
            attemptLogin()
        }
        // Tab pressed down in the email field moves focus to the password field; returning true
        // consumes the key, and false lets every other key through.
        mView.emailInput.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_TAB &&
                event.action == KeyEvent.ACTION_DOWN
            ) {
                mView.passwordInput.requestFocus()
                true
            } else {
                false
            }
        }
        // Done or Go from the keyboard goes through performClick, so it follows the same
        // attemptLogin path as a tap.
        mView.passwordInput.setOnEditorActionListener { v, actionId, event ->
            if (listOf(
                    EditorInfo.IME_ACTION_DONE,
                    EditorInfo.IME_ACTION_GO,
                ).contains(actionId)
            ) {
                mView.loginButton.performClick()
                true
            } else {
                false
            }
        }
        mView.helpButton.setOnClickListener {
            val str: String = resources.getString(
                R.string.resetPasswordTitle,
            )
            mainInterface.setFrameFragment(
                ResetPasswordFragment(),
                str,
            )
        }
        mView.biometricButton.setOnClickListener {
            if (!loading) {
                LKData.showBiometricPrompt()
            }
        }
    }

    private fun attemptLogin() {
        mView.root.hideKeyboard()
        // Validation runs before the loading check, so an invalid email still shows its error
        // while a request is in flight.
        if (validateEmail().not()) {
            return
        }
        if (loading) {
            return
        }
        mView.loginButton.text = requireContext().getString(
            R.string.loginInProgress,
        )
        runLoginPipeline(buildLoginParams())
    }

    private fun resolveLoginResult(
        data: HashMap<String, String>,
        result: LoginModel?,
    ): LKErrorModel? {
        // Cases are tried in order: no reply, a server error, a reply with both user and token,
        // then anything else. For example, a reply with a user but a null token falls to the last
        // branch. Null means success, and the error models built here use code 0.
        return when {

            result == null -> {
                LKErrorModel(0, "Нет ответа сервера")
            }

            result.error != null -> {
                result.error
            }

            // Only a complete reply is passed to LKData.saveLoginResult, together with the
            // submitted params, before null is returned.
            result.user != null && result.token != null -> {
                LKData.saveLoginResult(data, result)
                null
            }

            else -> {
                LKErrorModel(0, "Что-то пошло не так...")
            }
        }
    }

    private fun runLoginPipeline(y: HashMap<String, String>) {
        loading = true
        launch {
            // Both the API call and resolveLoginResult run on Dispatchers.IO; everything after
            // resumes on the main thread.
            val error = withContext(Dispatchers.IO) {
                resolveLoginResult(y, LKInterface.login(y))
            }
            // context is null once the fragment is detached, and then the label reset is skipped.
            context?.getString(R.string.loginButtonText)?.let {
                mView.loginButton.text = it
            }
            loading = false
            // After detach, requireContext and navigation would fail, so the result is dropped;
            // loading has already been cleared by this point.
            if (!isAdded) {
                return@launch
            }
            if (error == null) {
                mainInterface.setFrameFragment(
                    ProfileFragment(),
                    resources.getString(
                        R.string.profileTitle,
                    ),
                    true,
                )
            } else {
                Toast.makeText(
                    requireContext(),
                    error.message,
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    private fun updateVisibility() {
        // The biometric button is shown only when the helper reports saved credentials.
        mView.biometricButton.visibility = if (LKData.hasSavedCredentials()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun validateEmail(): Boolean {
        // The !! throws NullPointerException if the field's Editable is null.
        val text = mView.emailInput.text!!
        if (!AppUtils.isValidEmail(
                text,
            )
        ) {
            // The error stays on the field until a later call finds a valid address.
            mView.emailLayout.error = "Введите корректный адрес"
            return false
        }
        mView.emailLayout.error = null
        return true
    }
}
