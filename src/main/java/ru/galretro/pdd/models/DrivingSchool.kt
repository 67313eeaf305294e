/*
 * Every field defaults to an empty string, so it can be built without arguments.
 */
package ru.galretro.pdd.models

data class DrivingSchool(
  val id: String = "",
  val name: String = "",
  val logo: String = "",
  val group: String = "",
  val phone: String = ""
)
