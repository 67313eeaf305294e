/*
 * Runs the account calls of ApiClient against the server that the StandIn class rule starts once
 * for the whole class. Each test registers its own random email, so tests that share that server
 * do not collide. The tests check error codes, returned users and tokens, toasts, the avatar round
 * trip, and the promocode and licence calls.
 */
package app.account

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandIn
import standin.StandInServer
import java.io.File
import java.util.UUID

/** The account jobs through the app's own client, against the stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A new UUID for each test instance, and JUnit creates one instance per test method.
     */
    private val email = "user-${UUID.randomUUID()}@mail.example"

    /**
     * Registers with the password the tests log in with and returns the token. The !! and
     * assertNull fail the test on a null result or an error.
     */
    private fun signUp(): String {
        val registered = ApiClient.signUp(context, hashMapOf("surname" to "Ivanov", "name" to "Ivan", "patronymic" to "Ivanovich",
            "email" to email, "phone" to "+79001234567", "password" to "secret1"))!!
        assertNull(registered.error)
        return registered.token!!
    }

    /**
     * Idles the main looper first, so toasts posted by the calls are shown before the last one is
     * read.
     */
    private fun latestToast(): String? { shadowOf(Looper.getMainLooper()).idle(); return ShadowToast.getTextOfLatestToast() }

    @Test
    fun loginNeedsTheRightPassword() {
        signUp()
        val refused = ApiClient.login(context, hashMapOf("email" to email, "password" to "wrong1"))
        assertEquals(-32003, refused.error!!.code)
        assertNull(refused.token)
        val login = ApiClient.login(context, hashMapOf("email" to email, "password" to "secret1"))
        assertNull(login.error)
        assertEquals("Ivan", login.user!!.name)
        assertEquals(3, login.token!!.split('.').size)
    }

    @Test
    fun loginOfflineGivesAnErrorInsteadOfACrash() {
        // Overrides the address under this property key for the try block only. Clearing it in
        // finally keeps later tests on the shared server.
        System.setProperty("lk.driving-school.example", "https://localhost:1")
        try {
            // Login reports the failure as an error code, while signUp reports it as null.
            assertEquals(-1, ApiClient.login(context, hashMapOf("email" to email, "password" to "secret1")).error!!.code)
            assertNull(ApiClient.signUp(context, hashMapOf("email" to email, "password" to "secret1")))
        } finally {
            System.clearProperty("lk.driving-school.example")
        }
    }

    @Test
    fun joiningASchoolByItsCodeAndAnUnknownCode() {
        val token = signUp()
        // An unknown school code comes back as an error code on the returned object, not as null.
        assertEquals(-32006, ApiClient.updateProfile(context, token, hashMapOf("school" to "NO-SUCH"))!!.errorCode)
        val joined = ApiClient.updateProfile(context, token, hashMapOf("school" to "SCHOOL1"))!!
        assertNull(joined.errorCode)
        assertEquals("Driving school No. 1", joined.drivingSchool!!.name)
        assertEquals("Driving school No. 1", ApiClient.fetchProfile(context, token)!!.drivingSchool!!.name)
    }

    @Test
    fun avatarIsUploadedAndDownloadedFromTheCdn() {
        val token = signUp()
        // Reaches the private static png(Color) helper of StandInServer by reflection. The null
        // receiver in invoke works only because the method is static.
        val png = StandInServer::class.java.getDeclaredMethod("png", java.awt.Color::class.java).apply { isAccessible = true }
            .invoke(null, java.awt.Color.RED) as ByteArray
        // The avatar goes up as Base64 text of the PNG bytes, together with its format.
        val user = ApiClient.updateProfile(context, token, hashMapOf("avatar" to hashMapOf("image" to java.util.Base64.getEncoder().encodeToString(png), "format" to "png")))!!
        assertTrue(user.avatar.isNotBlank())
        val file = File(context.filesDir, "avatar.png").apply { delete() }
        var loaded = false
        // loaded is asserted right after the call, so the callback is expected to run before
        // downloadAvatar returns.
        ApiClient.downloadAvatar(user.avatar, file) { loaded = true }
        assertTrue(loaded)
        assertTrue(file.length() > 0)
    }

    @Test
    fun anExpiredPromocodeIsRefusedAndNoLicenceIsGiven() {
        val token = signUp()
        var activated = false
        ApiClient.activatePromocode(context, token, hashMapOf("promocode" to "PROMO2020")) { activated = true }
        assertEquals("Данный промокод истек", latestToast())
        ApiClient.activatePromocode(context, token, hashMapOf("promocode" to "NO-SUCH")) { activated = true }
        assertEquals("Промокод не найден", latestToast())
        ApiClient.fetchLicence(context, token) { activated = true }
        // None of the three callbacks may have run, including the one for the licence fetch.
        assertTrue(!activated)
    }

    @Test
    fun callsWithoutAValidTokenAreRefused() {
        assertNull(ApiClient.fetchProfile(context, "not-a-token"))
        assertEquals("Ошибка авторизации. Перезапустите приложение", latestToast())
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = StandIn()
        private val server get() = standIn.server
    }
}
