/*
 * Describes one scheduled event: creator, duration, start and end instants, type, ID, recurrence
 * flag and staff and student ID lists; no property is nullable.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

/**
 * With generateAdapter = true, Moshi looks up ScheduleEventModelJsonAdapter for this class instead
 * of building a reflective adapter.
 */
@JsonClass(generateAdapter = true)
data class ScheduleEventModel(
	@Json(name = "createdBy")  val createdBy: String,
	@Json(name = "duration")  val duration: Long,
	@Json(name = "end")  val end: Instant,
	@Json(name = "eventType")  val eventType: String,
	@Json(name = "id")  val id: String,
	@Json(name = "isRecurring")  val isRecurring: Boolean,
	@Json(name = "staff")  val staff: List<String>,
	@Json(name = "start")  val start: Instant,
	@Json(name = "students")  val students: List<String>
)
