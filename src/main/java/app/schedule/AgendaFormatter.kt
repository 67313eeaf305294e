/*
 * Pure helpers with no state beyond two Russian-locale formatters. Instants are first moved into
 * the device's time zone and then formatted. Colours are read from hex text and forced opaque,
 * then paired with a readable text colour or a faded row background.
 */
package app.schedule

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import ru.galretro.pdd.models.ScheduleStaffModel
import java.net.URL
import java.util.Locale

/** Texts and colours of the schedule rows and of the lesson screen; times are shown in the device zone. */
object AgendaFormatter {
    /**
     * DateTimeFormatter is immutable and thread-safe, so one shared instance serves every row.
     */
    private val dateFormat = DateTimeFormatter.ofPattern("EEEE, d MMMM", Locale("ru"))
    private val timeFormat = DateTimeFormatter.ofPattern("HH:mm", Locale("ru"))

    fun formatDate(date: LocalDate): String = dateFormat.format(date)

    /**
     * The calendar date comes from the device zone, so the same instant can give different dates
     * on devices set to different zones.
     */
    fun formatDate(instant: Instant): String = formatDate(instant.atZone(ZoneId.systemDefault()).toLocalDate())

    fun formatTime(instant: Instant): String = timeFormat.format(instant.atZone(ZoneId.systemDefault()))

    /** "Surname Name Patronymic", without the empty parts. */
    fun staffName(staff: ScheduleStaffModel): String =
        listOf(staff.surname, staff.name, staff.patronymic).filter { it.isNotBlank() }.joinToString(" ")

    /** "Surname N. P." as the rows show the instructor. */
    fun formatStaff(staff: ScheduleStaffModel): String =
        (listOf(staff.surname) + listOf(staff.name, staff.patronymic).filter { it.isNotBlank() }.map { "${it.first()}." })
            .joinToString(" ")

    /** The colour of a "#rrggbb" text (grey when it is not one), fully opaque. */
    fun withAlpha(hex: String): Int =
        try {
            // The OR sets the alpha byte to 0xFF, so "#80FF0000" comes out as opaque red.
            // parseColor throws IllegalArgumentException for text it cannot read, and the catch
            // turns that into gray.
            Color.parseColor(hex) or 0xFF000000.toInt()
        } catch (e: IllegalArgumentException) {
            Color.GRAY
        }

    /** A lesson that has ended is drawn in gray, one still to come in its type's colour. */
    fun eventColor(end: Instant, hex: String, gray: Int): Int =
        if (end.isBefore(Instant.now())) gray else withAlpha(hex)

    /** Black or white, whichever reads better on the colour. */
    fun textColorOn(color: Int): Int {
        // This is a weighted brightness from 0 to 255. Yellow (255, 255, 0) gives about 226, above
        // 160, so the text is black; blue (0, 0, 255) gives about 29, so the text is white.
        val luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)
        return if (luminance > 160) Color.BLACK else Color.WHITE
    }

    /**
     * Another name for textColorOn, giving the same result.
     */
    fun contrastTextColor(color: Int): Int = textColorOn(color)

    /** The colour at a fifth of its strength, for the background of a row. */
    fun dimmedColor(color: Int): Int = Color.argb(0x33, Color.red(color), Color.green(color), Color.blue(color))

    /** Downloads a picture; null when it cannot be decoded. Must not run on the main thread. */
    fun loadAvatar(url: String): Bitmap? = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
}
