/*
 * Carries one feedback record to and from JSON through Moshi. All thirteen properties are non-null
 * and have no defaults, so reading fails unless every key is present with a non-null value.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Lets Moshi find this class's adapter, ScheduleFeedbackModelJsonAdapter, by its name instead of
 * reflecting over the properties.
 */
@JsonClass(generateAdapter = true)
data class ScheduleFeedbackModel(

    @Json(name = "id") val id: String,
    @Json(name = "student") val student: String,
    @Json(name = "event") val event: String,
    @Json(name = "drivingSchool") val drivingSchool: String,
    @Json(name = "createdAt") val createdAt: Long,
    @Json(name = "updatedAt") val updatedAt: Long,
    @Json(name = "carCleanliness") val carCleanliness: Int,
    @Json(name = "startedOnTime") val startedOnTime: Boolean,
    @Json(name = "kindness") val kindness: Int,
    @Json(name = "learnedNew") val learnedNew: Boolean,
    @Json(name = "distracted") val distracted: Boolean,
    @Json(name = "eventDuration") val eventDuration: Long,
    @Json(name = "comment") val comment: String
)
