/*
 * Runs a biometric login prompt and keeps user data and encrypted credentials in UserSettings.
 * authenticate builds the prompt and its info, and it must be called before showBiometricPrompt.
 * On success, the stored email and password are decrypted and handed as a map to the supplied
 * loginPipeline. saveLoginResult writes the profile and encrypts the credentials after a
 * successful login, and those stored values are what hasSavedCredentials and later biometric
 * logins read.
 */
package app.profile

import ru.galretro.pdd.R

import android.util.Log
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.billing.AppUtils
import app.network.UserSettings
import app.users.UserFormatter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import ru.galretro.pdd.models.LocalSchoolModel
import ru.galretro.pdd.models.LocalUserModel
import ru.galretro.pdd.models.LoginModel
import ru.galretro.pdd.models.UserModel
import java.util.Locale

class BiometricLoginHelper(private val fragment: Fragment) {

    /**
     * Both calls run at construction, so the helper must be created while the fragment is
     * attached, or they throw IllegalStateException.
     */
    private val context = fragment.requireContext()
    private val activity = fragment.requireActivity()
    private val prefs = UserSettings
    
    /**
     * These are set only by authenticate; calling showBiometricPrompt first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var biometricPromptInfo: BiometricPrompt.PromptInfo

    fun authenticate(loginPipeline: (HashMap<String, String>) -> Unit) {
        biometricPrompt = BiometricPrompt(fragment, ContextCompat.getMainExecutor(context), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // For code 11 the system-supplied errString is shown; every other code gets a
                // generic message, and both cases are logged.
                if (errorCode == 11) {
                    Toast.makeText(context, errString, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, "Ошибка идентификации пользователя", Toast.LENGTH_SHORT).show()
                }
                Log.e("FQ: ", "Biometric authentication error! Code: $errorCode, Message: $errString")
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Toast.makeText(context, "Не удалось идентифицировать пользователя", Toast.LENGTH_SHORT).show()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                activity.runOnUiThread {
                    // Success without stored credentials never calls the pipeline and only shows a
                    // toast.
                    if (hasSavedCredentials()) {
                        loginPipeline.invoke(buildCredentials())
                    } else {
                        Toast.makeText(context, "Не удалось идентифицировать пользователя", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })

        biometricPromptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Биометрический вход")
            .setDescription("Вход в личный кабинет Автопилот Плюс\nБудут использованы данные последнего успешного входа")
            .setNegativeButtonText("Отмена")
            .build()
    }

    fun showBiometricPrompt() {
        biometricPrompt.authenticate(biometricPromptInfo)
    }

    fun hasSavedCredentials(): Boolean {
        val encryptedEmail = prefs.storedEmail
        val encryptedPassword = prefs.storedPassword
        // Both values must be non-null and non-blank; if either is missing the result is false,
        // which keeps the !! in buildCredentials from meeting null on this path.
        return !encryptedEmail.isNullOrBlank() && !encryptedPassword.isNullOrBlank()
    }

    private fun buildCredentials(): HashMap<String, String> {
        // saveCredentials derives the key the same way, so values written there decrypt here;
        // changing either derivation makes already stored credentials unreadable.
        val rawKey = context.getString(R.string.aes_key)
        // Only the first 48 characters of the key resource are used
        val keyBase64 = rawKey.take(48)
        
        return hashMapOf(
            "email" to with(AppUtils) { prefs.storedEmail!!.decrypt(keyBase64) },
            "password" to with(AppUtils) { prefs.storedPassword!!.decrypt(keyBase64) }
        )
    }

    fun clearUserData() {
        // Only the user and the school are reset to defaults; storedEmail and storedPassword stay,
        // so hasSavedCredentials can still return true.
        prefs.saveUser(LocalUserModel())
        prefs.saveSchool(LocalSchoolModel())
    }

    private fun saveCredentials(email: String, password: String) {
        val rawKey = context.getString(R.string.aes_key)
        val keyBase64 = rawKey.take(48)
        
        prefs.storedEmail = with(AppUtils) { email.encrypt(keyBase64) }
        prefs.storedPassword = with(AppUtils) { password.encrypt(keyBase64) }
    }

    fun saveLoginResult(data: HashMap<String, String>, result: LoginModel) {
        // Nothing is stored unless user and token are both present and error is null.
        if (result.user != null && result.token != null && result.error == null) {
            saveFullUser(result.user)
            
            // The data map must hold "email" and "password", or !! throws NullPointerException.
            val email = data["email"]!!
            val password = data["password"]!!
            saveCredentials(email, password)
        }
    }

    /**
     * Unlike saveFullUser, this also stores a formatted registration date, but it does not touch
     * the avatar UUID or the school.
     */
    fun saveBasicUser(user: UserModel) {
        prefs.studentId = user.id
        prefs.fio = UserFormatter.fullName(user)
        prefs.email = user.email
        prefs.phone = user.phone
        prefs.date = formatRegDate(user.regAt)
    }

    fun saveFullUser(user: UserModel) {
        prefs.studentId = user.id
        prefs.fio = UserFormatter.fullName(user)
        prefs.email = user.email
        prefs.phone = user.phone
        prefs.avatarUUID = user.avatar

        // The school is replaced only when one is present; a null drivingSchool keeps the
        // previously saved school.
        user.drivingSchool?.let { school ->
            prefs.saveSchool(LocalSchoolModel(school))
        }
    }

    /**
     * regAt is read as epoch seconds in UTC, so 86400 gives "2.01.1970 00:00:00"; a null value
     * uses the current local time instead.
     */
    private fun formatRegDate(regAt: Long?): String {
        val formatter = DateTimeFormatter.ofPattern("d.MM.yyyy HH:mm:ss")
            .withLocale(Locale.getDefault())

        return when {
            regAt == null -> LocalDateTime.now().format(formatter)
            else -> LocalDateTime.ofEpochSecond(regAt, 0, ZoneOffset.UTC)
                ?.format(formatter)
                ?: LocalDateTime.now().format(formatter)
        }
    }
}
