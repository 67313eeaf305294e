/*
 * Describes a student on a schedule, parsed by Moshi's generated adapter.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.galretro.pdd.lk.v2.AvatarUrl

/**
 * Every field except avatar has no default, so each of them must be present in the JSON.
 */
@JsonClass(generateAdapter = true)
data class ScheduleStudentModel(
    @Json(name = "id")
    val id: String,
    @Json(name = "surname")
    val surname: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "patronymic")
    val patronymic: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "phone")
    val phone: String,
    @Json(name = "avatar")
    @AvatarUrl
    val avatar: String? = null
)
