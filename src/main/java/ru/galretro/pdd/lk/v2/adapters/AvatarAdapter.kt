/*
 * Moshi adapter and factory in one object that rewrites String fields marked @AvatarUrl. Reading
 * prefixes baseUrl onto relative paths, and writing strips it again. The factory returns this same
 * instance only for String types carrying the qualifier; otherwise it returns null so Moshi picks
 * another adapter.
 */
package ru.galretro.pdd.lk.v2.adapters

import androidx.annotation.Keep
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import ru.galretro.pdd.lk.v2.AvatarUrl
import java.lang.reflect.Type

@Keep
class AvatarAdapter(private val baseUrl: String) : JsonAdapter<String>(), JsonAdapter.Factory{

    // Relative avatar paths are prefixed with the base URL; absolute ones are kept as they are.
    private fun processInput(raw: String): String {
        return if (!raw.startsWith("http")) baseUrl + raw else raw
    }

    /**
     * Example: with baseUrl B, B + "a.png" is written as "a.png"; URLs under another prefix are
     * written unchanged.
     */
    private fun processOutput(url: String): String = url.removePrefix(baseUrl)

    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        val needsCustomAdapter = type == String::class.java &&
                annotations.any { it is AvatarUrl }

        return if (needsCustomAdapter) {
            this
        } else null
    }

    @FromJson
    override fun fromJson(reader: JsonReader): String? {
        // A token nextString cannot read, such as JSON null or an object, throws here. The value
        // is then skipped and the field gets null.
        return try {
            reader.nextString()?.let { processInput(it) }
        } catch (_: Exception) {
            reader.skipValue()
            null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: String?) {
        writer.value(value?.let { processOutput(it) })
    }
}
