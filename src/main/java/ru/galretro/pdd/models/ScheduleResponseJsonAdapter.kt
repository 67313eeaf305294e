/*
 * Converts between one JSON object and a ScheduleResponse, in both directions. The constructor
 * builds the key table and one child adapter per value type from the passed moshi. fromJson and
 * toJson then send each field through its matching child adapter. fromJson gathers the values into
 * nullable locals while it walks the object's keys, then checks that every one was set before it
 * builds the response. toJson writes all thirteen keys in a fixed order, and because every field
 * is a val and each call keeps its state in locals, nothing carries over between calls.
 */
package ru.galretro.pdd.models

import X4.a_2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.i_2
import com.squareup.moshi.o_2
import com.squareup.moshi.q_2
import com.squareup.moshi.s_2

class ScheduleResponseJsonAdapter(moshi: q_2) : JsonAdapter<ScheduleResponse>() {
    /**
     * Position in this list is the case number in fromJson's when, so "events" is 0 and
     * "defaultSlotSize" at position 9 reaches longAdapter. Inserting or reordering a name here
     * without renumbering those cases routes values into the wrong field.
     */
    private val options: i_2.a_2 = i_2.a_2.a("events", "slots", "feedbacks",
        "students", "staff", "allowStudentsCreateEvents", "allowStudentsUpdateEvents",
        "allowStudentsDeleteEvents", "allowInstructorsManageObjects", "defaultSlotSize",
        "autoAddHours", "timeZoneName", "timeZoneOffset")

    /**
     * Each list adapter is requested from moshi with its own element type, so the model class
     * given here decides how every entry of "events" is read and written; the four list adapters
     * below follow the same pattern.
     */
    private val listOfScheduleEventModelAdapter:
            JsonAdapter<List<ScheduleEventModel>> =
        moshi.f(s_2.j(List::class.java, ScheduleEventModel::class.java),
            emptySet(), "events")

    private val listOfScheduleSlotModelAdapter:
            JsonAdapter<List<ScheduleSlotModel>> =
        moshi.f(s_2.j(List::class.java, ScheduleSlotModel::class.java),
            emptySet(), "slots")

    private val listOfScheduleFeedbackModelAdapter:
            JsonAdapter<List<ScheduleFeedbackModel>> =
        moshi.f(s_2.j(List::class.java, ScheduleFeedbackModel::class.java),
            emptySet(), "feedbacks")

    private val listOfScheduleStudentModelAdapter:
            JsonAdapter<List<ScheduleStudentModel>> =
        moshi.f(s_2.j(List::class.java, ScheduleStudentModel::class.java),
            emptySet(), "students")

    private val listOfScheduleStaffModelAdapter: JsonAdapter<List<ScheduleStaffModel>> =
        moshi.f(s_2.j(List::class.java, ScheduleStaffModel::class.java),
            emptySet(), "staff")

    /**
     * One instance serves all five Boolean fields: the four allow flags and autoAddHours. The name
     * passed is only the first field that uses it. javaPrimitiveType is never null for Boolean,
     * Long or Int, so the !! in these lookups cannot throw.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.f(Boolean::class.javaPrimitiveType!!,
        emptySet(), "allowStudentsCreateEvents")

    /**
     * Used only for defaultSlotSize, which is read as a Long, so a value beyond Int range still
     * fits.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.f(Long::class.javaPrimitiveType!!,
        emptySet(), "defaultSlotSize")

    private val stringAdapter: JsonAdapter<String> = moshi.f(
        String::class.java, emptySet(), "timeZoneName")

    /**
     * Used only for timeZoneOffset.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.f(
        Int::class.javaPrimitiveType!!, emptySet(), "timeZoneOffset")

    /**
     * Returns a response only when all thirteen keys appeared with non-null values; the order of
     * keys in the input does not matter.
     */
    override fun fromJson(reader: i_2): ScheduleResponse {
        reader.b()
        // Null in each local means "key not seen yet", which is the signal the checks after the
        // loop depend on.
        var events: List<ScheduleEventModel>? = null
        var slots: List<ScheduleSlotModel>? = null
        var feedbacks: List<ScheduleFeedbackModel>? = null
        var students: List<ScheduleStudentModel>? = null
        var staff: List<ScheduleStaffModel>? = null
        var allowStudentsCreateEvents: Boolean? = null
        var allowStudentsUpdateEvents: Boolean? = null
        var allowStudentsDeleteEvents: Boolean? = null
        var allowInstructorsManageObjects: Boolean? = null
        var defaultSlotSize: Long? = null
        var autoAddHours: Boolean? = null
        var timeZoneName: String? = null
        var timeZoneOffset: Int? = null
        // One pass per key of the object. A key repeated in the input is decoded again and its
        // later value replaces the earlier one.
        while (reader.g()) {
            when (reader.R(options)) {
                -1 -> {
                    reader.W()
                    reader.Y()
                }
                0 -> {
                    // A key that is present but decodes to null fails here through a_2.w, before
                    // the rest of the object is read. This is a different path from the a_2.o
                    // failures after the loop, which cover keys that never appeared.
                    events = listOfScheduleEventModelAdapter.fromJson(reader)
                    if (events == null) {
                        throw a_2.w("events", "events", reader)
                    } }
                1 -> {
                    slots = listOfScheduleSlotModelAdapter.fromJson(reader)
                    if (slots == null) {
                        throw a_2.w("slots", "slots", reader)
                    } }
                2 -> {
                    feedbacks = listOfScheduleFeedbackModelAdapter.fromJson(reader)
                    if (feedbacks == null) {
                        throw a_2.w("feedbacks", "feedbacks", reader)
                    } }
                3 -> {
                    students = listOfScheduleStudentModelAdapter.fromJson(reader)
                    if (students == null) {
                        throw a_2.w("students", "students", reader)
                    } }
                4 -> {
                    staff = listOfScheduleStaffModelAdapter.fromJson(reader)
                    if (staff == null) {
                        throw a_2.w("staff", "staff", reader)
                    } }
                5 -> {
                    // A JSON null for a flag is rejected and never treated as false.
                    allowStudentsCreateEvents = booleanAdapter.fromJson(reader)
                    if (allowStudentsCreateEvents == null) {
                        throw a_2.w("allowStudentsCreateEvents",
                            "allowStudentsCreateEvents", reader)
                    } }
                6 -> {
                    allowStudentsUpdateEvents = booleanAdapter.fromJson(reader)
                    if (allowStudentsUpdateEvents == null) {
                        throw a_2.w("allowStudentsUpdateEvents",
                            "allowStudentsUpdateEvents", reader)
                    } }
                7 -> {
                    allowStudentsDeleteEvents = booleanAdapter.fromJson(reader)
                    if (allowStudentsDeleteEvents == null) {
                        throw a_2.w("allowStudentsDeleteEvents",
                            "allowStudentsDeleteEvents", reader)
                    } }
                8 -> {
                    allowInstructorsManageObjects = booleanAdapter.fromJson(reader)
                    if (allowInstructorsManageObjects == null) {
                        throw a_2.w("allowInstructorsManageObjects",
                            "allowInstructorsManageObjects", reader)
                    } }
                9 -> {
                    defaultSlotSize = longAdapter.fromJson(reader)
                    if (defaultSlotSize == null) {
                        throw a_2.w("defaultSlotSize",
                            "defaultSlotSize", reader)
                    } }
                10 -> {
                    autoAddHours = booleanAdapter.fromJson(reader)
                    if (autoAddHours == null) {
                        throw a_2.w("autoAddHours",
                            "autoAddHours", reader)
                    } }
                11 -> {
                    timeZoneName = stringAdapter.fromJson(reader)
                    if (timeZoneName == null) {
                        throw a_2.w("timeZoneName", "timeZoneName", reader)
                    } }
                12 -> {
                    timeZoneOffset = intAdapter.fromJson(reader)
                    if (timeZoneOffset == null) {
                        throw a_2.w("timeZoneOffset",
                            "timeZoneOffset", reader)
                    } }
            } }
        // Any local still null here means its key never appeared. The checks run in field order,
        // so when both "slots" and "staff" are absent the error names slots.
        reader.e()
        if (events == null) {
            throw a_2.o("events", "events", reader)
        }
        if (slots == null) {
            throw a_2.o("slots", "slots", reader)
        }
        if (feedbacks == null) {
            throw a_2.o("feedbacks", "feedbacks", reader)
        }
        if (students == null) {
            throw a_2.o("students", "students", reader)
        }
        if (staff == null) {
            throw a_2.o("staff", "staff", reader)
        }
        if (allowStudentsCreateEvents == null) {
            throw a_2.o("allowStudentsCreateEvents",
                "allowStudentsCreateEvents", reader)
        }
        if (allowStudentsUpdateEvents == null) {
            throw a_2.o("allowStudentsUpdateEvents", "allowStudentsUpdateEvents", reader)
        }
        if (allowStudentsDeleteEvents == null) {
            throw a_2.o("allowStudentsDeleteEvents", "allowStudentsDeleteEvents", reader)
        }
        if (allowInstructorsManageObjects == null) {
            throw a_2.o("allowInstructorsManageObjects", "allowInstructorsManageObjects", reader)
        }
        if (defaultSlotSize == null) {
            throw a_2.o("defaultSlotSize", "defaultSlotSize", reader)
        }
        if (autoAddHours == null) {
            throw a_2.o("autoAddHours", "autoAddHours", reader)
        }
        if (timeZoneName == null) {
            throw a_2.o("timeZoneName", "timeZoneName", reader)
        }
        if (timeZoneOffset == null) {
            throw a_2.o("timeZoneOffset", "timeZoneOffset", reader)
        }

        // The checks above smart-cast every local to non-null, so the constructor receives plain
        // values.
        return ScheduleResponse(
            events = events,
            slots = slots,
            feedbacks = feedbacks,
            students = students,
            staff = staff,
            allowStudentsCreateEvents = allowStudentsCreateEvents,
            allowStudentsUpdateEvents = allowStudentsUpdateEvents,
            allowStudentsDeleteEvents = allowStudentsDeleteEvents,
            allowInstructorsManageObjects = allowInstructorsManageObjects,
            defaultSlotSize = defaultSlotSize,
            autoAddHours = autoAddHours,
            timeZoneName = timeZoneName,
            timeZoneOffset = timeZoneOffset
        )
    }

    /**
     * A null value_ fails at once with a NullPointerException whose message points to wrapping the
     * adapter in nullSafe().
     */
    override fun toJson(writer: o_2, value_: ScheduleResponse?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys go out in this fixed order whatever order they were read in. Unknown input keys
        // were never stored, so a read-then-write round trip drops them.
        writer.b()
        writer.u("events")
        listOfScheduleEventModelAdapter.toJson(writer, value_.events)
        writer.u("slots")
        listOfScheduleSlotModelAdapter.toJson(writer, value_.slots)
        writer.u("feedbacks")
        listOfScheduleFeedbackModelAdapter.toJson(writer, value_.feedbacks)
        writer.u("students")
        listOfScheduleStudentModelAdapter.toJson(writer, value_.students)
        writer.u("staff")
        listOfScheduleStaffModelAdapter.toJson(writer, value_.staff)
        writer.u("allowStudentsCreateEvents")
        booleanAdapter.toJson(writer, value_.allowStudentsCreateEvents)
        writer.u("allowStudentsUpdateEvents")
        booleanAdapter.toJson(writer, value_.allowStudentsUpdateEvents)
        writer.u("allowStudentsDeleteEvents")
        booleanAdapter.toJson(writer, value_.allowStudentsDeleteEvents)
        writer.u("allowInstructorsManageObjects")
        booleanAdapter.toJson(writer, value_.allowInstructorsManageObjects)
        writer.u("defaultSlotSize")
        longAdapter.toJson(writer, value_.defaultSlotSize)
        writer.u("autoAddHours")
        booleanAdapter.toJson(writer, value_.autoAddHours)
        writer.u("timeZoneName")
        stringAdapter.toJson(writer, value_.timeZoneName)
        writer.u("timeZoneOffset")
        intAdapter.toJson(writer, value_.timeZoneOffset)
        writer.f()
    }

    /**
     * The capacity 38 is the exact length of the result: "GeneratedJsonAdapter(" is 21 characters,
     * "ScheduleResponse" is 16 and ")" is 1.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder(38)
        stringBuilder.append("GeneratedJsonAdapter(").append("ScheduleResponse")
            .append(')')
        return stringBuilder.toString()
    }

}
