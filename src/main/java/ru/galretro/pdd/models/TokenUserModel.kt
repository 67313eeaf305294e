/*
 * Holds the fields Gson reads from a token's JSON payload, with the "_id" key mapped to id.
 */
package ru.galretro.pdd.models

import com.google.gson.annotations.SerializedName

data class TokenUserModel(
    @SerializedName("_id") val id: String,
    @SerializedName("authAt") val authAt: Long,
    @SerializedName("group") val group: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("iat") val iat: Long
)
