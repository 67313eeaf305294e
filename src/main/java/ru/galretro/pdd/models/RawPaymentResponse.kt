/*
 * Moshi maps a payment reply; confirmation_url stays null when the field is absent.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json

data class RawPaymentResponse(
    @param:Json(name = "id") val id: String,
    @param:Json(name = "status") val status: String,
    @param:Json(name = "confirmation_url") val confirmation_url: String? = null,
)
