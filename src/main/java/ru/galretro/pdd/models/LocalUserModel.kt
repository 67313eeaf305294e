/*
 * User record where every field is nullable and only date can be reassigned.
 */
package ru.galretro.pdd.models

data class LocalUserModel(
	val id: String? = null,
	val fio: String? = null,
	val email: String? = null,
	val phone: String? = null,
	val avatar: String? = null,
	var date: String? = null
)
