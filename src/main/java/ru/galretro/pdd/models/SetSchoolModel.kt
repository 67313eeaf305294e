/*
 * Wraps a single nullable integer error code.
 */
package ru.galretro.pdd.models

data class SetSchoolModel(
    val errorCode: Int?
)
