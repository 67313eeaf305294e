/*
 * Describes a schedule slot kind mapped from JSON by Moshi; every property has a default, so an
 * empty object still builds.
 */
package ru.galretro.pdd.models

import kotlin.random.Random as RandomSource
import com.squareup.moshi.Json
import okhttp3.internal.toHexString

/**
 * Equality includes id, so two default-built instances differ unless their random ids collide.
 */
data class ScheduleSlotTypeModel(
    @Json(name = "color")
    val color: String = "#808080",

    @Json(name = "disabled")
    val disabled: Boolean = false,

    @Json(name = "eventTypes")
    val eventTypes: List<String> = emptyList(),

    // Random hex id when none is given
    @Json(name = "id")
    val id: String = RandomSource.Default.nextLong().toHexString(),

    @Json(name = "name")
    val name: String = "Неизвестный тип слота"
)
