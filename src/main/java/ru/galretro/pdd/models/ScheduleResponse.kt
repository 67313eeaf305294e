/*
 * Carries one schedule payload decoded by a Moshi code-generated adapter: the event, slot,
 * feedback, student and staff lists alongside permission flags and scheduling and time-zone
 * settings.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No field has a default, so every key must be present and non-null in the JSON, or the generated
 * adapter fails to decode.
 */
@JsonClass(generateAdapter = true)
data class ScheduleResponse(
    @Json(name = "events")
    val events: List<ScheduleEventModel>,
    @Json(name = "slots")
    val slots: List<ScheduleSlotModel>,
    @Json(name = "feedbacks")
    val feedbacks: List<ScheduleFeedbackModel>,
    @Json(name = "students")
    val students: List<ScheduleStudentModel>,
    @Json(name = "staff")
    val staff: List<ScheduleStaffModel>,
    @Json(name = "allowStudentsCreateEvents")
    val allowStudentsCreateEvents: Boolean,
    @Json(name = "allowStudentsUpdateEvents")
    val allowStudentsUpdateEvents: Boolean,
    @Json(name = "allowStudentsDeleteEvents")
    val allowStudentsDeleteEvents: Boolean,
    @Json(name = "allowInstructorsManageObjects")
    val allowInstructorsManageObjects: Boolean,
    @Json(name = "defaultSlotSize")
    val defaultSlotSize: Long,
    @Json(name = "autoAddHours")
    val autoAddHours: Boolean,
    @Json(name = "timeZoneName")
    val timeZoneName: String,
    @Json(name = "timeZoneOffset")
    val timeZoneOffset: Int
)
