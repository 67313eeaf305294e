/*
 * Moshi maps the JSON "signature" key here; if it is missing, the field keeps its null default.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json

data class LicenceResponse(
	@Json(name = "signature")
	val signature: String? = null
)
