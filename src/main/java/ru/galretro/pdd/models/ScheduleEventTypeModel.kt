/*
 * Defines an event type in which every property has a default: grey colour, zero hourly cost,
 * enabled, a fixed name, and a random hex ID per instance.
 */
package ru.galretro.pdd.models

import kotlin.random.Random
import com.squareup.moshi.Json

data class ScheduleEventTypeModel(
    @Json(name = "color")  val color: String = "#808080",
    @Json(name = "costPerHour")  val costPerHour: Long = 0,
    @Json(name = "disabled")  val disabled: Boolean = false,
    @Json(name = "id")  val id: String = Integer.toHexString(Random.nextInt()),
    @Json(name = "name")  val name: String = "Неизвестный тип занятия"
)
