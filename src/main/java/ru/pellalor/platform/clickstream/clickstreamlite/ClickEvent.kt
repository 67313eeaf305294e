package ru.pellalor.platform.clickstream.clickstreamlite

/**
 * Событие, которое записывает [EventRecorder]
 */
data class ClickEvent(
  val type: String,
  val category: String,
  val label: String,
  val value: String,
  val params: Map<String, String> = emptyMap()
)
