/*
 * Holds one schedule slot as eight non-null properties, each bound to a JSON key of the same name
 * through its @Json annotation.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class ScheduleSlotModel(
        @Json(name = "createdBy") val createdBy: String,
        @Json(name = "duration") val duration: Long,
        @Json(name = "end") val end: Instant,
        @Json(name = "id") val id: String,
        @Json(name = "isRecurring") val isRecurring: Boolean,
        @Json(name = "slotType") val slotType: String,
        @Json(name = "staff") val staff: String,
        @Json(name = "start") val start: Instant
)
