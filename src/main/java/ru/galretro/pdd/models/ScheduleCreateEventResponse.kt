/*
 * Holds lists of event, staff and student models plus an integer count, each read from the
 * matching JSON key.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json

data class ScheduleCreateEventResponse(
    @Json(name = "data") val data : List<ScheduleEventModel>,
    @Json(name = "staff") val staff : List<ScheduleStaffModel>,
    @Json(name = "students") val students : List<ScheduleStudentModel>,
    @Json(name = "count") val count : Int
)
