/*
 * Pairs a ticket with a reassignable integer result, defaulting to zero.
 */
package ru.galretro.pdd.models

data class TicketByNumberModel(val ticket: TicketModel, var result: Int = 0)
