/*
 * Holds one queued event. Data-class equality covers only the constructor values and params. The
 * device fields start null, are set later, and never affect equality or copy().
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.models

/**
 * Событие в очереди: данные события и сведения об устройстве, если они известны
 */
data class EventModel(
  val type: String,
  val category: String,
  val label: String,
  val value: String,
  val params: List<EventParam>
) {
  var batteryLevel: String? = null
  var latitude: String? = null
  var longitude: String? = null
  var connectionType: String? = null
  var ipAddress: String? = null
  var networkOperator: String? = null
}

data class EventParam(
  val key: String,
  val value: String
)
