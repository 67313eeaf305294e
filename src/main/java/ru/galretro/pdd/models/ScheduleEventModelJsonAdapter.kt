/*
 * Converts ScheduleEventModel to and from a JSON object. The delegate adapters are fetched from
 * the given Moshi once, at construction, so that Moshi must be able to supply one for Instant.
 * fromJson matches each key against a fixed option table and reads it into a nullable local; it
 * builds the model only after the object closes. Any field that is null or absent throws instead
 * of taking a default. toJson writes all nine keys in a fixed order.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

// Code written by Moshi's code generator.
class ScheduleEventModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleEventModel>() {
    /**
     * selectName returns a key's position in this list, so the when branches 0 to 8 in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createdBy", "duration", "end",
            "eventType", "id", "isRecurring", "staff", "start", "students")

    /**
     * Shared by createdBy, eventType and id. It can return null for a JSON null, and fromJson
     * turns that into an error.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "createdBy")

    /**
     * Boxed Long, so a JSON null comes back as null rather than zero.
     */
    private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "duration")

    /**
     * Reused for both end and start.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
            emptySet(), "end")

    private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isRecurring")

    /**
     * Built from the parameterized type List<String>, so each element goes through Moshi's String
     * handling; shared by staff and students.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "staff")

    override fun fromJson(reader: JsonReader): ScheduleEventModel {
        reader.beginObject()
        var createdBy: String? = null
        var duration: Long? = null
        var end: Instant? = null
        var eventType: String? = null
        var id: String? = null
        var isRecurring: Boolean? = null
        var staff: List<String>? = null
        var start: Instant? = null
        var students: List<String>? = null
        // Keys may come in any order. A repeated key overwrites the earlier value, because each
        // branch simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    createdBy = nullableStringAdapter.fromJson(reader)
                    // An explicit null throws here, which is a different error from a key that
                    // never appears.
                    if (createdBy == null) {
                        throw Util.unexpectedNull("createdBy", "createdBy", reader)
                    }
                }
                1 -> {
                    duration = nullableLongAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                }
                2 -> {
                    end = nullableInstantAdapter.fromJson(reader)
                    if (end == null) {
                        throw Util.unexpectedNull("end", "end", reader)
                    }
                }
                3 -> {
                    eventType = nullableStringAdapter.fromJson(reader)
                    if (eventType == null) {
                        throw Util.unexpectedNull("eventType", "eventType", reader)
                    }
                }
                4 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                5 -> {
                    isRecurring = nullableBooleanAdapter.fromJson(reader)
                    if (isRecurring == null) {
                        throw Util.unexpectedNull("isRecurring", "isRecurring", reader)
                    }
                }
                6 -> {
                    staff = nullableListOfStringAdapter.fromJson(reader)
                    if (staff == null) {
                        throw Util.unexpectedNull("staff", "staff", reader)
                    }
                }
                7 -> {
                    start = nullableInstantAdapter.fromJson(reader)
                    if (start == null) {
                        throw Util.unexpectedNull("start", "start", reader)
                    }
                }
                8 -> {
                    students = nullableListOfStringAdapter.fromJson(reader)
                    if (students == null) {
                        throw Util.unexpectedNull("students", "students", reader)
                    }
                }
            }
        }
        // Consumes the closing brace so the reader is left positioned after this object.
        reader.endObject()
        // A local that is still null means its key never appeared. For example, an object without
        // "students" throws a missing-property error naming students.
        return ScheduleEventModel(
                createdBy = createdBy ?: throw Util.missingProperty("createdBy", "createdBy", reader),
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                end = end ?: throw Util.missingProperty("end", "end", reader),
                eventType = eventType ?: throw Util.missingProperty("eventType", "eventType",
                reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                isRecurring = isRecurring ?: throw Util.missingProperty("isRecurring",
                "isRecurring", reader),
                staff = staff ?: throw Util.missingProperty("staff", "staff", reader),
                start = start ?: throw Util.missingProperty("start", "start", reader),
                students = students ?: throw Util.missingProperty("students", "students", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScheduleEventModel?) {
        // Writing null directly is rejected; callers wanting null output must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is non-null in the model, so all nine keys are always written. The form of
        // the instants depends on Moshi's Instant adapter.
        writer.beginObject()
        writer.name("createdBy")
        nullableStringAdapter.toJson(writer, value_.createdBy)
        writer.name("duration")
        nullableLongAdapter.toJson(writer, value_.duration)
        writer.name("end")
        nullableInstantAdapter.toJson(writer, value_.end)
        writer.name("eventType")
        nullableStringAdapter.toJson(writer, value_.eventType)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("isRecurring")
        nullableBooleanAdapter.toJson(writer, value_.isRecurring)
        writer.name("staff")
        nullableListOfStringAdapter.toJson(writer, value_.staff)
        writer.name("start")
        nullableInstantAdapter.toJson(writer, value_.start)
        writer.name("students")
        nullableListOfStringAdapter.toJson(writer, value_.students)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 is only an initial buffer size; the result reads
        // GeneratedJsonAdapter(ScheduleEventModel).
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("ScheduleEventModel").append(')')
        }
    }
}
