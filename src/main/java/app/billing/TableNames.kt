/*
 * Maps a UserCategory to SQLite table names and wraps the open, query and close steps around two
 * database helpers. C and D share the tables ending in _cd, A1 uses _a1 tables where they exist,
 * and ABM uses the bare names. query and withDb open TicketDatabase or UserDbHelper in the chosen
 * AccessMode and run raw SQL. They pass the cursor to a block, then close both the cursor and the
 * helper before returning, so a block must finish all of its reads inside itself. The Cursor
 * helpers near the end forward to getValue and forEachRow extensions declared outside this object.
 */
package app.billing

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.database.TicketDatabase
import ru.galretro.pdd.UserDbHelper

object TableNames {

    // Unknown indices fall back to ABM.
    fun fromIndex(i: Int): UserCategory =
        when (i) {
            // Indices follow the enum's declaration order, so fromIndex(c.ordinal) returns c for
            // every category; fromIndex(4) or fromIndex(-1) gives ABM.
            0 -> UserCategory.ABM
            1 -> UserCategory.C
            2 -> UserCategory.D
            3 -> UserCategory.A1
            else -> UserCategory.ABM
        }

    /**
     * C and D resolve to the same _cd name, so rows for those two categories land in one table;
     * every lookup below pairs them the same way.
     */
    fun bestResultsTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "best_results"

            UserCategory.C,
            UserCategory.D -> "best_results_cd"

            UserCategory.A1 -> "best_results_a1"
        }

    fun counterExamsTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "counter_exams"

            UserCategory.C,
            UserCategory.D -> "counter_exams_cd"

            UserCategory.A1 -> "counter_exams_a1"
        }

    fun counterQuestionsTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "counter_questions"

            UserCategory.C,
            UserCategory.D -> "counter_questions_cd"

            UserCategory.A1 -> "counter_questions_a1"
        }

    fun counterThemesTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "counter_themes"

            UserCategory.C,
            UserCategory.D -> "counter_themes_cd"

            UserCategory.A1 -> "counter_themes_a1"
        }

    fun allErrorsTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "all_errors"

            UserCategory.C,
            UserCategory.D -> "all_errors_cd"

            UserCategory.A1 -> "all_errors_a1"
        }

    fun errorsTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "errors"

            UserCategory.C,
            UserCategory.D -> "errors_cd"

            UserCategory.A1 -> "errors_a1"
        }

    fun favoritesTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "favorites"

            UserCategory.C,
            UserCategory.D -> "favorites_cd"

            UserCategory.A1 -> "favorites_a1"
        }

    /**
     * A1 has no table here and the branch throws IllegalStateException, so callers must exclude A1
     * or catch the exception.
     */
    fun allaTraProtocolTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "allatra_protocol"

            UserCategory.C,
            UserCategory.D -> "allatra_protocol_cd"

            UserCategory.A1 ->
                throw IllegalStateException(
                    "Table for category A1 not found"
                )
        }

    fun statExamTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "stat_exam"

            UserCategory.C,
            UserCategory.D -> "stat_exam_cd"

            UserCategory.A1 -> "stat_exam_a1"
        }

    fun statThemesTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "stat_themes"

            UserCategory.C,
            UserCategory.D -> "stat_themes_cd"

            UserCategory.A1 -> "stat_themes_a1"
        }

    fun statTicketsTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "stat_tickets"

            UserCategory.C,
            UserCategory.D -> "stat_tickets_cd"

            UserCategory.A1 -> "stat_tickets_a1"
        }

    /**
     * Throws for A1 in the same way as allaTraProtocolTable.
     */
    fun subthemeTicketTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "subtheme_ticket"

            UserCategory.C,
            UserCategory.D -> "subtheme_ticket_cd"

            UserCategory.A1 ->
                throw IllegalStateException(
                    "Table for category A1 not found"
                )
        }

    fun themesTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "themes"

            UserCategory.C,
            UserCategory.D -> "themes_cd"

            UserCategory.A1 -> "themes_a1"
        }

    fun ticketsTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "tickets"

            UserCategory.C,
            UserCategory.D -> "tickets_cd"

            UserCategory.A1 -> "tickets_a1"
        }

    fun videoTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "video"

            UserCategory.C,
            UserCategory.D -> "video_cd"

            UserCategory.A1 -> "video_a1"
        }

    fun viewedVideoTable(userCategory: UserCategory): String =
        when (userCategory) {
            UserCategory.ABM -> "viewed_video"

            UserCategory.C,
            UserCategory.D -> "viewed_video_cd"

            UserCategory.A1 -> "viewed_video_a1"
        }

    /**
     * Every table lookup is an exhaustive when with no else, so a new constant will not compile
     * until each lookup gets a branch, while fromIndex would map it to ABM unless it is given its
     * own index.
     */
    enum class UserCategory { ABM, C, D, A1 }

    enum class AccessMode { READ, WRITE }

    /**
     * Either getter may create or upgrade the database through the helper's onCreate or onUpgrade
     * on first open, so the call can block.
     */
    fun SQLiteOpenHelper.openDatabase(mode: AccessMode): SQLiteDatabase = when (mode) {
        AccessMode.READ -> readableDatabase
        AccessMode.WRITE -> writableDatabase
    }

    /** Opens the helper's database, runs the block on it and closes it again. */
    fun <T> Context.database(helper: SQLiteOpenHelper, block: SQLiteDatabase.() -> T): T {
        // Opens for reading whatever the block does; db.close() and then helper.close() run even
        // when the block throws, so a Cursor returned as T is already unusable.
        val db = helper.readableDatabase
        try {
            return db.block()
        } finally {
            db.close()
            helper.close()
        }
    }

    /** Runs the query and hands its cursor to the block, which closes it. */
    fun SQLiteDatabase.rawQuery(sql: String, block: Cursor.() -> Unit) = rawQuery(sql, null).block()

    /** The column's value in the current row, read by the one reader, app.billing.getValue. */
    fun <T> Cursor.value(column: String): T = getValue(column)

    /** Runs sql on the question database and hands the cursor to block; all is closed after. */
    fun query(context: Context, sql: String, mode: AccessMode, block: Cursor.() -> Unit) {
        // A new helper is made for each call, so every query opens and closes the database once.
        val helper = TicketDatabase(context)
        try {
            // rawQuery gets null selection arguments, so sql must carry its own values; use closes
            // the cursor whether block returns or throws.
            helper.openDatabase(mode).rawQuery(sql, null).use { it.block() }
        } finally {
            helper.close()
        }
    }

    /** The column read by the one reader, app.billing.getValue. */
    fun <T> getValue(cursor: Cursor, column: String): T = cursor.getValue(column)

    /** Runs sql on the user database and hands the cursor to block; all is closed after. */
    fun withDb(context: Context, mode: AccessMode, sql: String, block: Cursor.() -> Unit) {
        // Follows the same sequence as query but on UserDbHelper; sql and mode come in the
        // opposite order to query's parameters.
        val helper = UserDbHelper(context)
        try {
            helper.openDatabase(mode).rawQuery(sql, null).use { it.block() }
        } finally {
            helper.close()
        }
    }

    /** withDb with the cursor as the block's parameter. */
    fun selectRows(context: Context, sql: String, mode: AccessMode, block: (Cursor) -> Unit) = withDb(context, mode, sql, block)

    /** The one runner, app.billing.forEachRow, called on TableNames. */
    fun forEachRow(cursor: Cursor, block: Cursor.() -> Unit) = cursor.forEachRow(block)

    /** The one reader under the names the parking lists use. */
    fun <T> read(cursor: Cursor, column: String): T = cursor.getValue(column)

    /**
     * A third name for the same call as read and getValue; the caller's expected type fixes T,
     * e.g. val n: Int = get(c, "id").
     */
    fun <T> get(cursor: Cursor, column: String): T = cursor.getValue(column)

    /** Runs block on every row, from the first (forEachRow with the row as parameter). */
    inline fun Cursor.cursorWalk(crossinline block: (Cursor) -> Unit) = forEachRow { block(this) }
}
