/*
 * Holds an immutable token record of three strings and two longs.
 */
package ru.galretro.pdd.models

data class TokenModel (
  val _id: String,
  val authAt: Long,
  val group: String,
  val platform: String,
  val iat: Long
)
