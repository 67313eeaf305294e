/*
 * Checks BiometricLoginHelper against the UserSettings store: what a successful login saves, that
 * failed logins save nothing, what logout clears and what registration keeps. The helper is built
 * on a Fragment committed to a plain FragmentActivity. The stored credentials are read back
 * through its private buildCredentials method by reflection, so the restored email and password
 * can be compared with what was typed.
 */
package app.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.network.UserSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.galretro.pdd.models.LKErrorModel
import ru.galretro.pdd.models.LoginModel
import ru.galretro.pdd.models.UserModel

/** What a login leaves behind for the biometric login, and what logout and registration store. */
@RunWith(RobolectricTestRunner::class)
class BiometricLoginHelperTest {
    private val user = UserModel(id = "u1", surname = "Ivanov", name = "Ivan", patronymic = "Ivanovich",
        email = "ivan@mail.example", phone = "+79001234567")
    private val typed = hashMapOf("email" to "ivan@mail.example", "password" to "secret1")
    private lateinit var helper: BiometricLoginHelper

    @Before
    fun attach() {
        // Clearing both fields makes hasSavedCredentials start out false in every test.
        UserSettings.storedEmail = null
        UserSettings.storedPassword = null
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, before the helper is built on it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "login").commitNow()
        helper = BiometricLoginHelper(fragment)
    }

    @Suppress("UNCHECKED_CAST")
    private fun restoredCredentials() = BiometricLoginHelper::class.java.getDeclaredMethod("buildCredentials")
        .apply { isAccessible = true }.invoke(helper) as HashMap<String, String>

    @Test
    fun loginSavesTheUserAndEncryptedCredentialsThatRestore() {
        assertFalse(helper.hasSavedCredentials())
        helper.saveLoginResult(typed, LoginModel(user = user, token = "token"))
        assertTrue(helper.hasSavedCredentials())
        // The stored values differ from the typed ones, yet they restore to exactly the typed map
        // below.
        assertNotEquals("secret1", UserSettings.storedPassword)
        assertNotEquals("ivan@mail.example", UserSettings.storedEmail)
        assertEquals("Ivanov Ivan Ivanovich", UserSettings.fio)
        assertEquals("u1", UserSettings.studentId)
        assertEquals(typed, restoredCredentials())
    }

    @Test
    fun failedLoginSavesNoCredentials() {
        helper.saveLoginResult(typed, LoginModel(error = LKErrorModel(-32003, "wrong password")))
        // A result with an error saves no credentials, and neither does one that has a user but no
        // token.
        helper.saveLoginResult(typed, LoginModel(user = user))
        assertFalse(helper.hasSavedCredentials())
    }

    @Test
    fun logoutClearsTheUserButKeepsTheCredentials() {
        helper.saveLoginResult(typed, LoginModel(user = user, token = "token"))
        helper.clearUserData()
        assertTrue(UserSettings.fio.isNullOrEmpty())
        // Logout empties the name, yet the saved credentials still restore to the typed map.
        assertTrue(helper.hasSavedCredentials())
        assertEquals(typed, restoredCredentials())
    }

    @Test
    fun registrationStoresTheUserAndItsDateFromSeconds() {
        helper.saveBasicUser(user.copy(regAt = 86400))
        assertEquals("Ivanov Ivan Ivanovich", UserSettings.fio)
        assertEquals("+79001234567", UserSettings.phone)
        // regAt is given in seconds, so 86400 is one day after the epoch and shows as the second
        // of January 1970 at midnight.
        assertEquals("2.01.1970 00:00:00", UserSettings.date)
        // Registration alone stores no login credentials.
        assertFalse(helper.hasSavedCredentials())
    }
}
