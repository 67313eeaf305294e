/*
 * Holds a title with a String id; both are fixed at construction.
 */
package ru.galretro.pdd.models

data class HintItem(
  val title: String,
  val id: String
)
