/*
 * Moshi adapter that reads ISO-8601 instant strings with Instant.parse and writes them back via
 * toString. A null Instant writes nothing, and null or unparseable input throws.
 */
package ru.galretro.pdd.lk.v2.adapters

import androidx.annotation.Keep
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import org.threeten.bp.Instant

@Keep
class InstantAdapter : JsonAdapter<Instant>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Instant {
        return Instant.parse(reader.nextString())
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Instant?) {
        value?.let { writer.value(it.toString()) }
    }
}
