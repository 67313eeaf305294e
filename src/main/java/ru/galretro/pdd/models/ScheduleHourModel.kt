package ru.galretro.pdd.models

import com.squareup.moshi.Json
import kotlin.random.Random
import okhttp3.internal.toHexString

/**
 * Equality covers eventTypeID, so two instances built without an id normally compare unequal.
 */
data class ScheduleHourModel(
    // Falls back to a random hex id when none is given
    @Json(name = "eventTypeID") val eventTypeID: String = Random.nextInt().toHexString(),
    @Json(name = "eventTypeName") val eventTypeName: String = "",
    @Json(name = "allocatedTime") val allocatedTime: Int = 0,
    @Json(name = "spentTime") val spentTime: Int = 0
)
