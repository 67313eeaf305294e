/*
 * Pairs a role string with a Long expired value; both are immutable.
 */
package ru.galretro.pdd.models

data class AccessModel(
  val role: String,
  val expired: Long
)
