package ru.galretro.pdd.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only id is read from a key that differs from its property name ("_id"); the other keys match
 * their names.
 */
data class TokenUserModel(
    @b_2("_id") val id: String,
    @b_2("authAt") val authAt: Long,
    @b_2("group") val group: String,
    @b_2("platform") val platform: String,
    @b_2("iat") val iat: Long
)
