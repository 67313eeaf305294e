/*
 * Plain class rather than data class, so instances compare by reference, not fields.
 */
package ru.galretro.pdd.models

class AchievmentModel(
  val id: Int,
  val image: Int,
  val title: String,
  val about: String,
  val isLock: Boolean
)
