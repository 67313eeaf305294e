/*
 * Only defCountQuestions is mutable and may be null; other fields stay fixed.
 */
package ru.galretro.pdd.models

data class ExamModel(
  val id: Int,
  val name: String,
  val about: String,
  val type: Int,
  var defCountQuestions: Int?
)
