/*
 * Moshi binds the JSON key signature here; it is null when not given.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json

data class DefaultResponseModel(
  @Json(name = "signature")
  val signature: String? = null
)
