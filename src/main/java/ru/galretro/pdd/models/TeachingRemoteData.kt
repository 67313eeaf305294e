/*
 * Pairs a start date and a scheduler, both kept as plain strings.
 */
package ru.galretro.pdd.models

data class TeachingRemoteData(
    val startDate: String,
    val scheduler: String
)
