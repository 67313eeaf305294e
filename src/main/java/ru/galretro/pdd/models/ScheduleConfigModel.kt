/*
 * Schedule settings: student event permissions, instructor object management, default slot size
 * and automatic hour adding.
 */
package ru.galretro.pdd.models

data class ScheduleConfigModel(
    val allowStudentsCreateEvents: Boolean,
    val allowStudentsUpdateEvents: Boolean,
    val allowStudentsDeleteEvents: Boolean,
    val allowInstructorsManageObjects: Boolean,
    val defaultSlotSize: Long,
    val autoAddHours: Boolean
)
