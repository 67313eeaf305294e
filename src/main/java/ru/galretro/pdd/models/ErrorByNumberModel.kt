/*
 * Pairs a ticket with a mutable Int result that starts at 0.
 */
package ru.galretro.pdd.models

data class ErrorByNumberModel(
  val ticket: TicketModel,
  var result: Int = 0
)
