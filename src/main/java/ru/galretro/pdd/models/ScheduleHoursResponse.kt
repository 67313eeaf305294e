/*
 * Wraps schedule hour entries with the student, school and schedule ids they belong to, mapped to
 * JSON by Moshi key names.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json
import kotlin.random.Random
import okhttp3.internal.toHexString

/**
 * Ids left out get independent random 64-bit hex values, and content has no default.
 */
data class ScheduleHoursResponse(
    @Json(name = "id")
    val id: String = Random.nextLong().toHexString(),
    @Json(name = "studentID")
    val studentID: String = Random.nextLong().toHexString(),
    @Json(name = "drivingSchoolID")
    val drivingSchoolID: String = Random.nextLong().toHexString(),
    @Json(name = "drivingScheduleID")
    val drivingScheduleID: String = Random.nextLong().toHexString(),
    @Json(name = "content")
    val content: List<ScheduleHourModel>
)
