/*
 * Moshi-mapped login reply with user, token and error keys, each nullable.
 */
package ru.galretro.pdd.models

import com.squareup.moshi.Json

data class LoginModel(
	@Json(name = "user")
	val user: UserModel? = null,
	@Json(name = "token")
	val token: String? = null,
	@Json(name = "error")
	val error: LKErrorModel? = null
)
