package ru.galretro.pdd.models

import com.squareup.moshi.Json

/**
 * The error body of the driving-school account API.
 */
data class LKErrorModel(
	@Json(name = "code")
	val code: Int,
	@Json(name = "message")
	val message: String? = null
)
