package interceptors

import android.content.Context
import androidx.test.core.app.ApplicationProvider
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

    private fun cookieSent(): String? = MockWebServer().use { server ->
        server.enqueue(MockResponse())
        OkHttpClient.Builder().addInterceptor(RequestInterceptors.interceptor()).build()
            .newCall(Request.Builder().url(server.url("/api/v2/schools/s1/staff/list")).build()).execute().close()
        server.takeRequest().getHeader("Cookie")
    }

    @Test
    fun scheduleRequestsCarryTheAccountTokenOnlyWhenLoggedIn() {
        assertNull(cookieSent())
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("LK", Context.MODE_PRIVATE)
            .edit().putString("token", "token-1").commit()
        assertEquals("x-access-token=token-1", cookieSent())
    }
}
