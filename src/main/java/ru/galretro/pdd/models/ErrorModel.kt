/*
 * Pairs a questionId with an answerId, two immutable Ints.
 */
package ru.galretro.pdd.models

data class ErrorModel(
  val questionId: Int,
  val answerId: Int
)
