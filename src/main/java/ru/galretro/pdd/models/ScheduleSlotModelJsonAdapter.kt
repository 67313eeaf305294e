/*
 * Converts between one JSON object and a ScheduleSlotModel, in both directions. It builds a key
 * table and four child adapters (String, Long, Instant, Boolean) from the passed moshi. fromJson
 * gathers the eight values into nullable locals while it walks the keys, then requires all of them
 * before it constructs the model; toJson writes all eight keys in a fixed order.
 */
package ru.galretro.pdd.models

import X4.a_2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.i_2
import com.squareup.moshi.o_2
import com.squareup.moshi.q_2

import org.threeten.bp.Instant

class ScheduleSlotModelJsonAdapter(moshi: q_2) : JsonAdapter<ScheduleSlotModel>() {
    /**
     * Each name's position is its case number in fromJson, so "isRecurring" at 4 reaches
     * booleanAdapter. Reordering this list without renumbering the cases misroutes values.
     */
    private val options: i_2.a_2 = i_2.a_2.a("createdBy", "duration", "end", "id",
            "isRecurring", "slotType", "staff", "start")

    /**
     * Shared by createdBy, id, slotType and staff; the name passed is only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.f(String::class.java, emptySet(),
        "createdBy")

    private val longAdapter: JsonAdapter<Long> = moshi.f(Long::class.javaPrimitiveType!!,
        emptySet(), "duration")

    /**
     * Shared by end and start. The JSON form of both timestamps is whatever moshi's Instant
     * adapter reads and writes.
     */
    private val instantParserAdapter: JsonAdapter<Instant> = moshi.f(Instant::class.java, emptySet(),
            "end")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.f(Boolean::class.javaPrimitiveType!!,
        emptySet(), "isRecurring")

    /**
     * Returns a slot only when all eight keys appeared with non-null values. A repeated key keeps
     * its last value, and key order does not matter.
     */
    override fun fromJson(reader: i_2): ScheduleSlotModel {
        reader.b()
        var createdBy: String? = null
        var duration: Long? = null
        var end: Instant? = null
        var id: String? = null
        var isRecurring: Boolean? = null
        var slotType: String? = null
        var staff: String? = null
        var start: Instant? = null
        while (reader.g()) {
            when (reader.R(options)) {
                -1 -> {
                    reader.W()
                    reader.Y()
                }
                0 -> {
                    createdBy = stringAdapter.fromJson(reader)
                    if (createdBy == null) {
                        throw a_2.w("createdBy", "createdBy", reader)
                    } }
                1 -> {
                    duration = longAdapter.fromJson(reader)
                    if (duration == null) {
                        throw a_2.w("duration", "duration", reader)
                    } }
                2 -> {
                    // A present "end" that decodes to null fails here through a_2.w, not in the
                    // missing-key checks below.
                    end = instantParserAdapter.fromJson(reader)
                    if (end == null) {
                        throw a_2.w("end", "end", reader)
                    } }
                3 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw a_2.w("id", "id", reader)
                    } }
                4 -> {
                    isRecurring = booleanAdapter.fromJson(reader)
                    if (isRecurring == null) {
                        throw a_2.w("isRecurring", "isRecurring", reader)
                    } }
                5 -> {
                    slotType = stringAdapter.fromJson(reader)
                    if (slotType == null) {
                        throw a_2.w("slotType", "slotType", reader)
                    } }
                6 -> {
                    staff = stringAdapter.fromJson(reader)
                    if (staff == null) {
                        throw a_2.w("staff", "staff", reader)
                    } }
                7 -> {
                    start = instantParserAdapter.fromJson(reader)
                    if (start == null) {
                        throw a_2.w("start", "start", reader)
                    } }
            } }
        // A local still null here means its key never appeared. The checks run in declaration
        // order, so when "id" and "start" are both absent the error names id.
        reader.e()
        if (createdBy == null) {
            throw a_2.o("createdBy", "createdBy", reader)
        }
        if (duration == null) {
            throw a_2.o("duration", "duration", reader)
        }
        if (end == null) {
            throw a_2.o("end", "end", reader)
        }
        if (id == null) {
            throw a_2.o("id", "id", reader)
        }
        if (isRecurring == null) {
            throw a_2.o("isRecurring", "isRecurring", reader)
        }
        if (slotType == null) {
            throw a_2.o("slotType", "slotType", reader)
        }
        if (staff == null) {
            throw a_2.o("staff", "staff", reader)
        }
        if (start == null) {
            throw a_2.o("start", "start", reader)
        }
        return ScheduleSlotModel(
            createdBy = createdBy,
            duration = duration,
            end = end,
            id = id,
            isRecurring = isRecurring,
            slotType = slotType,
            staff = staff,
            start = start
        )
    }

    /**
     * A null value_ fails at once; the message points to wrapping the adapter in nullSafe().
     */
    override fun toJson(writer: o_2, value_: ScheduleSlotModel?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                "nullable values.")
        // All eight keys are always written, in this order, whatever order they were read in.
        writer.b()
        writer.u("createdBy")
        stringAdapter.toJson(writer, value_.createdBy)
        writer.u("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.u("end")
        instantParserAdapter.toJson(writer, value_.end)
        writer.u("id")
        stringAdapter.toJson(writer, value_.id)
        writer.u("isRecurring")
        booleanAdapter.toJson(writer, value_.isRecurring)
        writer.u("slotType")
        stringAdapter.toJson(writer, value_.slotType)
        writer.u("staff")
        stringAdapter.toJson(writer, value_.staff)
        writer.u("start")
        instantParserAdapter.toJson(writer, value_.start)
        writer.f()
    }

    /**
     * The capacity 39 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 17 for
     * "ScheduleSlotModel" and 1 for ")".
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder(39)
        stringBuilder.append("GeneratedJsonAdapter(").append("ScheduleSlotModel")
            .append(')')
        return stringBuilder.toString()
    }
}
