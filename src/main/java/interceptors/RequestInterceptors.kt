/*
 * OkHttp interceptors that attach the saved token as a cookie and log each request with its
 * response code.
 */
package interceptors

import android.util.Log
import app.network.UserSettings
import okhttp3.Interceptor
import okhttp3.Response

/** The v2 API's requests carry the account token as the v1 client sends it: the x-access-token cookie. */
object RequestInterceptors {
    fun interceptor() = Interceptor { chain ->
        val token = UserSettings.getToken2()
        // The token is read per request, so a newly saved token applies at once. A null or blank
        // token sends the request unchanged.
        chain.proceed(if (token.isNullOrBlank()) chain.request() else chain.request().newBuilder().addHeader("Cookie", "x-access-token=$token").build())
    }
}

/** Logs each v2 request and the status of its answer. */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request()).also { Log.d("FQ", "${chain.request().method} ${chain.request().url} -> ${it.code}") }
}
