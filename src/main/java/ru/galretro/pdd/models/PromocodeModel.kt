/*
 * Wraps a signature string that defaults to empty when omitted.
 */
package ru.galretro.pdd.models

data class PromocodeModel(
	val signature: String = ""
)
