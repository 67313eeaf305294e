/*
 * Posts lead forms as JSON through one shared OkHttp client. sendLead builds a flat object from
 * the payload, using the enum constant's name as type. It then enqueues an asynchronous POST to
 * the lead URL, and success or failure reaches the caller only through its Callback.
 */
package app.account

import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Sends the sign-up leads of the staff-training and teacher forms to the CRM endpoint.
 */
object WebinarApi {
    /** The lead endpoint, sent where the host settings (ServerHosts) point it. */
    val url: String get() = ServerHosts.url("https://crm.driving-school.example/lead")

    /**
     * One client serves every lead, so its connection pool and threads are reused across calls.
     */
    private val client = OkHttpClient()

    enum class LeadType { TRAINING_MASTER, STUDENT }

    data class LeadPayload(
        val type: LeadType,
        val firstName: String,
        val lastName: String,
        val email: String,
        val phone: String,
        val comment: String
    )

    /** Posts the lead as JSON; the callback runs on OkHttp's thread. */
    fun sendLead(payload: LeadPayload, callback: Callback) {
        val json = JSONObject()
            .put("type", payload.type.name)
            .put("firstName", payload.firstName)
            .put("lastName", payload.lastName)
            .put("email", payload.email)
            .put("phone", payload.phone)
            .put("comment", payload.comment)
        val request = Request.Builder()
            .url(url)
            .post(json.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        /**
         * enqueue returns at once. The caller must switch to the main thread before touching views
         * from the callback.
         */
        client.newCall(request).enqueue(callback)
    }
}
