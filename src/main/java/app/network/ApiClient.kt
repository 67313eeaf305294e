/*
 * Builds one shared schedule API client and its ScheduleCache repository on top of a single
 * OkHttpClient and Moshi instance. Each piece is created lazily on first access, so reading
 * repository builds the HTTP client, then the Retrofit API, then the cache, each only once;
 * Kotlin's default synchronized lazy keeps concurrent first reads from building duplicates.
 */
package app.network

import app.account.ServerHosts
import app.billing.AppUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import interceptors.LoggingInterceptor
import interceptors.RequestInterceptors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.galretro.pdd.lk.v2.ScheduleApi
import ru.galretro.pdd.lk.v2.adapters.AvatarAdapter
import ru.galretro.pdd.lk.v2.adapters.InstantAdapter
import app.schedule.cache.ScheduleCache

object ApiClient {

    /**
     * The converter below uses this Moshi instance; the avatar adapter gets the image base URL
     * resolved through ServerHosts.
     */
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(InstantAdapter())
        .add(AvatarAdapter(ServerHosts.url("https://cdn.service.example/imageData/")))
        .build()

    private val okHttpClientLazy = lazy { createOkHttpClient() }
    private val scheduleApiLazy = lazy { createScheduleApi() }
    private val repositoryLazy = lazy { createRepository() }

    private val instance: ScheduleApi get() = scheduleApiLazy.value
    private val getOkHttpClient: OkHttpClient get() = okHttpClientLazy.value
    val repository: ScheduleCache get() = repositoryLazy.value

    private fun createScheduleApi(): ScheduleApi = Retrofit
        .Builder()
        .baseUrl(ServerHosts.url("https://account.service.example/api/v2/"))
        .client(getOkHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(ScheduleApi::class.java)

    /**
     * Interceptors run in the order added, so logging sees requests after RequestInterceptors has
     * changed them; connect and read each time out after 30 seconds.
     */
    private fun createOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .dns(AppUtils.IPv4Dns())
        .addInterceptor(RequestInterceptors.interceptor())
        .addInterceptor(LoggingInterceptor())
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    private fun createRepository(): ScheduleCache = ScheduleCache(instance)
}
