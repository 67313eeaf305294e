/*
 * Models the rows of a schedule list as one sealed type, so a list can mix day headers, empty
 * days, loading markers, booked lessons and free slots and a when over them can be exhaustive.
 * Every row gives a date and a stableId built from a kind prefix plus the day or the server id.
 * Rows of different kinds therefore never share an id, even when their day or id match.
 */
package schedule

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import ru.galretro.pdd.models.ScheduleConfigModel
import ru.galretro.pdd.models.ScheduleEventModel
import ru.galretro.pdd.models.ScheduleEventTypeModel
import ru.galretro.pdd.models.ScheduleHourModel
import ru.galretro.pdd.models.ScheduleSlotModel
import ru.galretro.pdd.models.ScheduleSlotTypeModel
import ru.galretro.pdd.models.ScheduleStaffModel
import ru.galretro.pdd.models.ScheduleStudentModel

/**
 * One row of a schedule list. stableId is unique within the list (the kind and the day or the
 * server id); date is the day the row belongs to.
 */
sealed class ScheduleItem {
    abstract val stableId: String
    abstract val date: LocalDate

    /** The title row of a day. */
    data class HeaderItem(override val date: LocalDate) : ScheduleItem() {
        override val stableId get() = "header_$date"
    }

    /** A day with nothing to show. */
    data class EmptyItem(override val date: LocalDate) : ScheduleItem() {
        override val stableId get() = "empty_$date"
    }

    /** The marker at either end of the loaded days, dated just outside them. */
    data class LoadingItem(override val date: LocalDate) : ScheduleItem() {
        override val stableId get() = "loading_$date"
    }

    /** A booked lesson. */
    data class EventItem(
        val event: ScheduleEventModel,
        val eventType: ScheduleEventTypeModel,
        val staff: ScheduleStaffModel,
        val students: List<ScheduleStudentModel>,
        val config: ScheduleConfigModel,
        override val date: LocalDate = event.start.atZone(ZoneId.systemDefault()).toLocalDate(),
    ) : ScheduleItem() {
        /**
         * Computed on each read from event.id, so two items for the same event get the same id
         * even when their other fields differ.
         */
        override val stableId get() = "event_${event.id}"
    }

    /** A free slot; eventType lists the lesson types it can be booked for, hours the student's hours of each. */
    data class SlotItem(
        val slot: ScheduleSlotModel,
        val slotType: ScheduleSlotTypeModel,
        val eventType: List<ScheduleEventTypeModel>,
        val staff: ScheduleStaffModel,
        val hours: List<ScheduleHourModel>,
        val config: ScheduleConfigModel,
        override val date: LocalDate = slot.start.atZone(ZoneId.systemDefault()).toLocalDate(),
    ) : ScheduleItem() {
        /**
         * Same rule as EventItem, with the day and the id taken from the slot.
         */
        override val stableId get() = "slot_${slot.id}"
    }
}
