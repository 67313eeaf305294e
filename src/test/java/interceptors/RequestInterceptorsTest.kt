/*
 * Checks that RequestInterceptors.interceptor() adds an x-access-token cookie built from the
 * account token in UserSettings' preferences, and adds no cookie when no token is stored.
 */
package interceptors

import android.content.SharedPreferences
import app.network.UserSettings
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestInterceptorsTest {

    /**
     * Each call starts a fresh MockWebServer with one empty reply and sends one GET through a
     * client with the interceptor. It closes the response and returns the Cookie header the server
     * received, or null.
     */
    private fun cookieSent(): String? = MockWebServer().use { server ->
        server.enqueue(MockResponse())
        OkHttpClient.Builder().addInterceptor(RequestInterceptors.interceptor()).build()
            .newCall(Request.Builder().url(server.url("/api/v2/schools/s1/staff/list")).build()).execute().close()
        server.takeRequest().getHeader("Cookie")
    }

    /** The account preferences as UserSettings holds them (it keeps the first test's application's). */
    private fun lkPrefs() = UserSettings::class.java.getDeclaredMethod("lkPrefs").apply { isAccessible = true }.invoke(UserSettings) as SharedPreferences

    @Test
    fun scheduleRequestsCarryTheAccountTokenOnlyWhenLoggedIn() {
        // commit writes synchronously, so the change is stored before the request that follows.
        lkPrefs().edit().remove("token").commit()
        assertNull(cookieSent())
        lkPrefs().edit().putString("token", "token-1").commit()
        assertEquals("x-access-token=token-1", cookieSent())
    }
}
