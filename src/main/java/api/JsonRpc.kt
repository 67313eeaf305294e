/*
 * Builds JSON-RPC 2.0 request bodies with Gson and reads answers back. A JsonRequest's toString()
 * is the body that gets posted. ApiResponse.parse turns the answer text into either the result
 * element or an ApiError, never both.
 */
package api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/** A JSON-RPC 2.0 call; toString() gives the body that is posted. */
class JsonRequest(val method: String, val params: Map<String, Any?>, val id: String) {
    override fun toString(): String =
        Gson().toJson(mapOf("jsonrpc" to "2.0", "method" to method, "params" to params, "id" to id))
}

/** The error member of a JSON-RPC 2.0 answer: code, message and the optional data as JSON text. */
data class ApiError(val code: Int, val message: String?, val detail: String?)

/** A JSON-RPC 2.0 answer: the result as [data] (its toString() is JSON), or the [error]. */
class ApiResponse(val success: Boolean, val data: JsonElement?, val error: ApiError) {
    companion object {
        /**
         * An answer counts as failed only when its error member is a JSON object. Otherwise the
         * result member becomes data, and it is null when the member is absent. A failed answer
         * without an error code throws here.
         */
        fun parse(json: String): ApiResponse {
            val answer = JsonParser.parseString(json).asJsonObject
            val error = answer.get("error")?.takeIf { it.isJsonObject }?.asJsonObject
                ?: return ApiResponse(true, answer.get("result"), ApiError(0, null, null))
            return ApiResponse(false, null, ApiError(error.get("code").asInt, error.get("message")?.asString, error.get("data")?.toString()))
        }
    }
}
