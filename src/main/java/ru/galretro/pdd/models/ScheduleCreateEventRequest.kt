/*
 * Holds an event's start and end instants, type, slot ID and student and staff ID lists, each
 * mapped by @Json to a JSON key.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json
import org.threeten.bp.Instant

data class ScheduleCreateEventRequest(
   @Json(name = "start")  val start : Instant,
   @Json(name = "end") val end : Instant,
   @Json(name = "eventType") val eventType : String,
   @Json(name = "slotID") val slotID : String,
   @Json(name = "students") val students: List<String>,
   @Json(name = "staff") val staff: List<String>,
)
