package ru.galretro.pdd.models

import com.squareup.moshi.Json as d_2
import com.squareup.moshi.JsonClass as e_2

import org.threeten.bp.Instant

/**
 * Each JSON name matches its property. All eight are non-null, so every key is required. duration
 * is read on its own; nothing here relates it to start and end.
 */
@e_2(generateAdapter = true)
data class ScheduleSlotModel(
        @d_2(name = "createdBy") val createdBy: String,
        @d_2(name = "duration") val duration: Long,
        @d_2(name = "end") val end: Instant,
        @d_2(name = "id") val id: String,
        @d_2(name = "isRecurring") val isRecurring: Boolean,
        @d_2(name = "slotType") val slotType: String,
        @d_2(name = "staff") val staff: String,
        @d_2(name = "start") val start: Instant
)
