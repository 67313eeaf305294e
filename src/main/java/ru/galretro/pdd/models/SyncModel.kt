/*
 * Holds sync state for Moshi JSON, with @Json names equal to the property names. Every field is
 * nullable with a null default, and themes, tickets and exams all share the Ticket entry type.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json

data class  SyncModel(
    @Json(name = "signature") val signature: String? = null,
    @Json(name = "themes") val themes: List<SyncArrayModels.Ticket>? = null,
    @Json(name = "correct") val correct: List<Int>? = null,
    @Json(name = "answered") val answered: List<Int>? = null,
    @Json(name = "videos") val videos: List<SyncArrayModels.Video>? = null,
    @Json(name = "errors") val errors: List<SyncArrayModels.Error>? = null,
    @Json(name = "tickets") val tickets: List<SyncArrayModels.Ticket>? = null,
    @Json(name = "achievements") val achievements: List<Int>? = null,
    @Json(name = "exams") val exams: List<SyncArrayModels.Ticket>? = null
)
