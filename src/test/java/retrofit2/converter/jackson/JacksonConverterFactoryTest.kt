/*
 * Checks JacksonConverterFactory in Retrofit against a MockWebServer. The request object is
 * written as JSON with a JSON content type, and the JSON reply is read back into the same class.
 */
package retrofit2.converter.jackson

import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

@RunWith(RobolectricTestRunner::class)
class JacksonConverterFactoryTest {
    /**
     * Mutable properties with defaults give Jackson a no-argument constructor and setters to fill
     * in when it reads the reply.
     */
    class Item {
        var name: String? = null
        var count: Int = 0
    }

    interface Api {
        @POST("items")
        fun add(@Body item: Item): Call<Item>
    }

    private val server = MockWebServer()

    /**
     * Shuts the server down after each test, releasing its port.
     */
    @After
    fun stop() = server.shutdown()

    @Test
    fun bodiesAreWrittenAndReadAsJson() {
        server.enqueue(MockResponse().setBody("""{"name":"saved","count":3}"""))
        val api = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(JacksonConverterFactory.create(ObjectMapper()))
            .build()
            .create(Api::class.java)

        val reply = api.add(Item().apply { name = "new"; count = 2 }).execute().body()!!

        assertEquals("saved", reply.name)
        assertEquals(3, reply.count)
        val request = server.takeRequest()
        // The body carries both properties, name first, then count.
        assertEquals("""{"name":"new","count":2}""", request.body.readUtf8())
        assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"))
    }
}
