/*
 * Groups an id, a mutable list of Access entries and two Long values.
 */
package ru.galretro.pdd.models

data class LicenseModel (
    val id: String,
    val acquired: ArrayList<Access>,
    val lastChange: Long,
    val iat: Long
)
