/*
 * Moshi-mapped registration reply carrying a user and token or an error, each defaulting to null.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json

data class RegisterModel(
    @param:Json(name = "user") val user: UserModel? = null,
    @param:Json(name = "token") val token: String? = null,
    @param:Json(name = "error") val error: LKErrorModel? = null,
)
