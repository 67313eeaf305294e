package interceptors

import app.network.UserSettings
import okhttp3.Interceptor

/** The v2 API's requests carry the account token as the v1 client sends it: the x-access-token cookie. */
object RequestInterceptors {
    fun interceptor() = Interceptor { chain ->
        val token = UserSettings.getToken2()
        chain.proceed(if (token.isNullOrBlank()) chain.request() else chain.request().newBuilder().addHeader("Cookie", "x-access-token=$token").build())
    }
}
