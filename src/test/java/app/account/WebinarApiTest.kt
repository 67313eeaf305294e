package app.account

import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebinarApiTest {
    private val payload = WebinarApi.LeadPayload(WebinarApi.LeadType.TRAINING_MASTER, "Ivan", "Petrov", "ivan@example.test", "+7 (912) 345 67 89", "")

    @After
    fun tearDown() {
        System.clearProperty("pdd.host.leads")
    }

    private fun send(): String {
        val done = CountDownLatch(1)
        var outcome = ""
        WebinarApi.sendLead(payload, object : Callback {
            override fun onFailure(call: Call, e: IOException) { outcome = "failure"; done.countDown() }
            override fun onResponse(call: Call, response: Response) { outcome = "answer ${response.code}"; response.close(); done.countDown() }
        })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return outcome
    }

    @Test
    fun leadIsPostedAsJson() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(201))
            System.setProperty("pdd.host.leads", server.url("/").toString().trimEnd('/'))
            assertEquals("answer 201", send())
            val request = server.takeRequest()
            assertEquals("POST /lead", "${request.method} ${request.path}")
            val body = JSONObject(request.body.readUtf8())
            assertEquals("TRAINING_MASTER", body.getString("type"))
            assertEquals("Petrov", body.getString("lastName"))
            assertEquals("+7 (912) 345 67 89", body.getString("phone"))
        }
    }

    @Test
    fun unreachableServerIsAFailure() {
        val server = MockWebServer().apply { start() }
        System.setProperty("pdd.host.leads", server.url("/").toString().trimEnd('/'))
        server.shutdown()
        assertEquals("failure", send())
    }
}
