/*
 * Describes a schedule staff member for Moshi's generated adapter; defaults cover missing fields
 * with placeholder names, a random hex id and no avatar.
 */
package ru.galretro.pdd.models

import kotlin.random.Random as RandomSource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.internal.toHexString
import ru.galretro.pdd.lk.v2.AvatarUrl

/**
 * email defaults to an empty string rather than null, even though its type accepts null.
 */
@JsonClass(generateAdapter = true)
data class ScheduleStaffModel(
    // Random hex id when none is given
    @Json(name = "id")
    val id: String = RandomSource.Default.nextLong().toHexString(),

    @Json(name = "name")
    val name: String = "преподаватель",

    @Json(name = "patronymic")
    val patronymic: String = "",

    @Json(name = "surname")
    val surname: String = "Неизвестный",

    @Json(name = "email")
    val email: String? = "",

    @Json(name = "avatar")
    @AvatarUrl
    val avatar: String? = null
)
