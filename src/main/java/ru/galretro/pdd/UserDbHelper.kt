/*
 * Opens the per-user SQLite file at schema version 16 and collects static helpers that read, write
 * and wipe its progress tables. Schema creation and upgrades are handed to DatabaseSchema. The
 * companion methods either take an open SQLiteDatabase or build their own helper from a Context,
 * then issue SQL directly. Exam results go through writeExamProtocol, insertExamLog and
 * insertBestResult, and the clear methods empty tables whose names come from a UserCategory via
 * TableNames. The migrateViewedVideo family rebuilds viewed-video rows from a second database,
 * reading cursors through forEachRow and value.
 */
package ru.galretro.pdd

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import androidx.core.content.contentValuesOf
import app.billing.DatabaseSchema
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import ru.galretro.pdd.models.TicketModel
import java.io.File
import java.util.Calendar

/**
 * The file name and version are fixed here, so every instance opens the same file. Raising the
 * version makes SQLiteOpenHelper call onUpgrade the next time the database is opened.
 */
class UserDbHelper(
    context: Context,
) : SQLiteOpenHelper(
    context,
    "user.db",
    null,
    16,
) {
    override fun onCreate(db: SQLiteDatabase) {
        // SQLiteOpenHelper calls this only when the file has no schema yet; all table creation is
        // delegated.
        DatabaseSchema.createTables(db)
    }

    override fun onUpgrade(
        db: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int,
    ) {
        // When the versions are equal or going down, the method returns without touching the
        // schema, so DatabaseSchema.migrate only ever sees a real upgrade range, for example 15 to
        // 16.
        if (oldVersion >= newVersion) {
            return
        }

        DatabaseSchema.migrate(db, oldVersion, newVersion)
    }

    /**
     * These helpers cannot use an instance's connection, so each caller passes a database, a
     * helper or a Context.
     */
    companion object Maintenance {
        fun copyDatabaseTo(
            db: SQLiteOpenHelper,
            output: File,
        ) {
            // The readable connection is opened only to learn the file path. It is closed before
            // the raw bytes are read.
            val readableDatabase = db.readableDatabase
            val dbFile = File(readableDatabase.path)
            readableDatabase.close()

            // If the file does not exist, nothing is written and the output file is left as it
            // was.
            if (dbFile.exists()) {
                val fis = dbFile.inputStream()
                val fos = output.outputStream()
                val inChannel = fis.channel
                val outChannel = fos.channel

                // The copy starts at offset 0 and requests the whole input size. The finally block
                // closes both channels and streams even if the transfer throws.
                try {
                    inChannel.transferTo(0, inChannel.size(), outChannel)
                } finally {
                    inChannel.close()
                    outChannel.close()
                    fis.close()
                    fos.close()
                }
            }
        }

        fun writeExamProtocol(
            db: SQLiteDatabase,
            questions: List<TicketModel>,
            allaTraProtocolTable: String,
        ) {
            try {
                // The protocol table is emptied first, so it holds only the exam passed in this
                // call.
                db.execSQL("DELETE FROM $allaTraProtocolTable")

                var mySqlRequest =
                    "INSERT OR REPLACE INTO $allaTraProtocolTable (id, ticket, question, correct, answer) VALUES "
                // Ids are the 1-based question position, so three questions become rows 1, 2 and
                // 3. Each tuple is followed by ", " except the last, which ends with ";".
                questions.forEachIndexed { index, question ->
                    mySqlRequest += "(${index + 1}, ${question.id}, ${question.numberInTicket}, ${question.correctly}, ${question.userAnswer})${if (index == questions.lastIndex) ";" else ", "}"
                }

                db.execSQL(mySqlRequest)
            } catch (ex: SQLException) {}
        }

        fun insertExamLog(
            db: SQLiteDatabase,
            category_id: UserCategory,
            examId: Int,
            duration: Long,
            questions: List<TicketModel>,
        ) {
            try {
                // db.insert returns the new row id of the log entry. The answer rows below use it
                // to point at that entry.
                val logId =
                    db.insert(
                        "exams_log",
                        "",
                        contentValuesOf(
                            "country" to "RU",
                            "category_id" to category_id.ordinal,
                            "exam_id" to examId,
                            "timestamp" to System.currentTimeMillis(),
                            "duration" to duration,
                        ),
                    )

                // Builds one multi-row statement with a tuple per question, each carrying the same
                // logId and ending in ", " or ";" like the protocol writer.
                var mySqlRequest =
                    "INSERT OR REPLACE INTO exams_log_answers (log_id, question_id, answer) VALUES "
                questions.forEachIndexed { index, question ->
                    mySqlRequest +=
                        "(" +
                        "$logId, " +
                        "${question.primaryId}, " +
                        "${question.userAnswer}" +
                            ")${if (index == questions.lastIndex) ";" else ", "}"
                }

                db.execSQL(mySqlRequest)
            } catch (ex: SQLException) {}
        }

        /**
         * Writes every video as one tuple of a single INSERT OR REPLACE. The caller empties the
         * table first, so the rows come out exactly as listed.
         */
        private fun writeViewedVideos(
            db: SQLiteDatabase,
            list: ArrayList<ViewedVideo>,
            table: String,
        ) {
            var mySqlRequest =
                "INSERT OR REPLACE INTO $table (id, theme, subtheme, viewed, fullTime) VALUES "
            list.forEachIndexed { index, video ->
                mySqlRequest +=
                    "(${video.id}, ${video.theme}, ${video.subtheme}, ${video.viewed}, ${video.fullTime})${if (index ==
                        list.lastIndex
                    ) {
                        ";"
                    } else {
                        ", "
                    }}"
            }

            // With an empty list the text ends right after VALUES. execSQL then throws
            // SQLException, which is caught here and dropped.
            try {
                db.execSQL(mySqlRequest)
            } catch (ex: SQLException) {}
        }

        // Converts "mm:ss" into milliseconds
        fun parseTimeMillis(date: String): Int {
            // Starts from epoch 0 so only the minute and second fields set below add to the
            // result. Under UTC, "02:30" gives 2 × 60000 + 30 × 1000 = 150000.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = 0

            // Trailing empty pieces are dropped, so "05:" leaves one part and reading parts[1]
            // throws. Non-numeric parts throw NumberFormatException.
            val parts = date.split(Regex(":")).dropLastWhile { it.isEmpty() }.toTypedArray()
            calendar.set(Calendar.MINUTE, parts[0].toInt())
            calendar.set(Calendar.SECOND, parts[1].toInt())

            return calendar.timeInMillis.toInt()
        }

        fun insertBestResult(
            db: SQLiteDatabase,
            type: Int,
            ticketId: Int,
            result: Int,
            count: Int,
            extraQuestionError: Int,
            extraQuestionCount: Int,
            bestResultsTable: String = "best_results",
        ) {
            try {
                Log.d(
                    "FQ",
                    "insertBestResult: $type, $ticketId, $result, $count, $extraQuestionError, $extraQuestionCount, $bestResultsTable",
                )

                // The subquery fetches the id of the existing row for this type and ticket. When
                // it finds one, OR REPLACE overwrites that row instead of adding a second; when
                // there is none, the id value is NULL.
                db.execSQL(
                    "INSERT OR REPLACE INTO $bestResultsTable (id, type, ticket_id, result, count, extra_question_error, extra_question_count) " +
                            "VALUES (" +
                            "(" +
                            "SELECT id FROM $bestResultsTable " +
                            "WHERE type = $type " +
                            "AND ticket_id = $ticketId" +
                            ")" +
                            ", $type, $ticketId, $result" +
                            ", $count" +
                            ", $extraQuestionError" +
                            ", $extraQuestionCount" +
                            ");",
                )
            } catch (ex: SQLException) {}
        }

        /**
         * This delete helper and the two that follow remove only rows matching one key value and
         * let any SQLException propagate, unlike the writers above.
         */
        fun deleteStatTicket(
            db: SQLiteDatabase,
            ticketNumber: Int,
            statTicketsTable: String,
        ) {
            db.execSQL("DELETE FROM $statTicketsTable WHERE number_ticket = $ticketNumber")
        }

        fun deleteStatTheme(
            db: SQLiteDatabase,
            theme: Int,
            statThemesTable: String,
        ) {
            db.execSQL("DELETE FROM $statThemesTable WHERE theme = $theme")
        }

        fun deleteStatExam(
            db: SQLiteDatabase,
            exam: Int,
            statExamTable: String,
        ) {
            db.execSQL("DELETE FROM $statExamTable WHERE exam = $exam")
        }

        /**
         * Only the category's errors table is emptied; exam counters, logs and videos are kept.
         */
        fun clearCategoryData(
            context: Context,
            userCategory: UserCategory,
        ) {
            // This helper is private to the call, so both the database and the helper are closed
            // before returning.
            val helper = UserDbHelper(context)
            with(helper.writableDatabase) {
                clearLogTable(this, TableNames.errorsTable(userCategory))

                close()
            }
            helper.close()
        }

        fun clearAllExamData(
            context: Context,
            userCategory: UserCategory,
            clearErrors: Boolean,
        ) {
            val helper = UserDbHelper(context)
            with(helper.writableDatabase) {
                val tableNames = TableNames

                // Экзамены
                clearResultsTable(this, tableNames.counterQuestionsTable(userCategory))
                // The counter tables are per category, but achievements and exam logs are emptied
                // across all categories, because their table names take no category.
                clearQuestionsTable(this, tableNames.counterThemesTable(userCategory))
                clearStatsTable(this, tableNames.counterExamsTable(userCategory))
                deleteAchievements(this)
                // Deletes both the log entries and their answer rows, so no answer is left
                // pointing at a removed log_id.
                deleteExamLogs(this)
                deleteResultsByType(this, tableNames.bestResultsTable(userCategory))

                // Ошибки
                if (clearErrors) {
                    // Errors are cleared only on request. Video rows are kept but marked unviewed,
                    // so their durations survive.
                    clearLogTable(this, tableNames.errorsTable(userCategory))

                    // Видео
                    resetViewedFlags(this, tableNames.viewedVideoTable(userCategory))
                }
                close()
            }
            helper.close()
        }

        private fun deleteAchievements(db: SQLiteDatabase) {
            db.execSQL("DELETE FROM achievments")
        }

        private fun deleteResultsByType(
            db: SQLiteDatabase,
            table: String,
        ) {
            // Only best results of types 0 to 3 are removed; rows of any other type stay.
            db.execSQL("DELETE FROM ${table} WHERE type  in ('0', '1', '2', '3')")
        }

        private fun deleteExamLogs(db: SQLiteDatabase) {
            db.execSQL("DELETE FROM exams_log")
            db.execSQL("DELETE FROM exams_log_answers")
        }

        private fun clearLogTable(
            db: SQLiteDatabase,
            table: String,
        ) {
            db.execSQL("DELETE FROM $table")
        }

        private fun clearQuestionsTable(
            db: SQLiteDatabase,
            table: String,
        ) {
            db.execSQL("DELETE FROM $table")
        }

        private fun clearResultsTable(
            db: SQLiteDatabase,
            table: String,
        ) {
            db.execSQL("DELETE FROM $table")
        }

        private fun clearStatsTable(
            db: SQLiteDatabase,
            table: String,
        ) {
            db.execSQL("DELETE FROM $table")
        }

        private fun resetViewedFlags(
            db: SQLiteDatabase,
            table: String,
        ) {
            // Every row keeps its id and fullTime; only the viewed flag is reset to 0.
            db.execSQL("UPDATE $table SET viewed = 0")
        }

        /**
         * Pairs the user's viewed-video table with the matching video table of the other database
         * and hands both to migrateViewedFlags.
         */
        fun migrateViewedVideo(
            userDB: SQLiteDatabase,
            pddDB: SQLiteDatabase,
        ) {
            val userTable = "viewed_video"
            val pddTable = "video"

            migrateViewedFlags(userDB, pddDB, userTable, pddTable)
        }

        /**
         * Same migration for the A1 table pair.
         */
        fun migrateViewedVideoA1(
            userDB: SQLiteDatabase,
            pddDB: SQLiteDatabase,
        ) {
            val userTable = "viewed_video_a1"
            val pddTable = "video_a1"

            migrateViewedFlags(userDB, pddDB, userTable, pddTable)
        }

        /**
         * Same migration for the CD table pair.
         */
        fun migrateViewedVideoCd(
            userDB: SQLiteDatabase,
            pddDB: SQLiteDatabase,
        ) {
            val userTable = "viewed_video_cd"
            val pddTable = "video_cd"

            migrateViewedFlags(userDB, pddDB, userTable, pddTable)
        }

        // Walks over all rows from the first one and closes the cursor afterwards
        private inline fun Cursor.forEachRow(block: Cursor.() -> Unit) {
            // The cursor is rewound before the first row, so every row is visited even if it was
            // moved earlier.
            moveToPosition(-1)
            while (moveToNext()) {
                block()
            }
            // The cursor is closed after the loop, so it must not be used again after forEachRow.
            close()
        }

        // Reads a column by name, choosing the getter by the stored type or, for NULL, by the requested type
        private inline fun <reified T> Cursor.value(columnName: String): T {
            getType(0)
            // An unknown column name yields index -1, which is turned into an explicit exception
            // naming the column.
            val index = getColumnIndex(columnName)
            if (index == -1) {
                throw IllegalStateException("Column with name '$columnName' not found")
            }
            // The stored type decides the getter, so an INTEGER cell is returned via getInt even
            // when T is not Int.
            return when (getType(index)) {
                Cursor.FIELD_TYPE_INTEGER -> getInt(index) as T
                Cursor.FIELD_TYPE_FLOAT -> getFloat(index) as T
                Cursor.FIELD_TYPE_STRING -> getString(index) as T
                Cursor.FIELD_TYPE_BLOB -> getBlob(index) as T
                else ->
                    when {
                        // A NULL cell falls through to this branch. The first class that can hold
                        // the requested T wins, so value<Any?> ends up calling getInt.
                        T::class.java.isAssignableFrom(Int::class.javaObjectType) -> getInt(index) as T
                        T::class.java.isAssignableFrom(String::class.java) -> getString(index) as T
                        T::class.java.isAssignableFrom(Long::class.java) -> getLong(index) as T
                        T::class.java.isAssignableFrom(Double::class.java) -> getDouble(index) as T
                        T::class.java.isAssignableFrom(Float::class.java) -> getFloat(index) as T
                        T::class.java.isAssignableFrom(Short::class.java) -> getShort(index) as T
                        T::class.java.isAssignableFrom(ByteArray::class.java) -> getBlob(index) as T
                        else -> throw IllegalStateException("Unsupported type class: ${T::class.java.canonicalName}")
                    }
            }
        }

        private fun migrateViewedFlags(
            userDb: SQLiteDatabase,
            pddDb: SQLiteDatabase,
            userTable: String,
            pddTable: String,
        ) {
            // The counts are compared only to decide whether a rebuild is needed; the rows
            // themselves are not compared.
            var allUserViewedCount = 0
            userDb
                .rawQuery(
                    "SELECT count() as count FROM $userTable",
                    null,
                ).forEachRow {
                    allUserViewedCount = value<Int>("count")
                }

            var allVideoCount = 0
            pddDb
                .rawQuery(
                    "SELECT count() as count FROM $pddTable",
                    null,
                ).forEachRow {
                    allVideoCount = value<Int>("count")
                }

            // The rebuild runs only when the two tables differ in row count. For example, 3 user
            // rows against 5 videos produce 5 rows, and the 3 matching ids keep their viewed
            // value.
            if (allUserViewedCount != allVideoCount) {
                val allVideos = arrayListOf<ViewedVideo>()

                // Each source video starts as unviewed, with its "mm:ss" time converted to
                // milliseconds through parseTimeMillis.
                pddDb
                    .rawQuery(
                        "SELECT id, theme, subtheme, time FROM $pddTable",
                        null,
                    ).forEachRow {
                        val videoId = value<Int>("id")
                        val themeId = value<Int>("theme")
                        val subTheme = value<Int>("subtheme")
                        val time = value<String>("time")

                        allVideos.add(
                            ViewedVideo(
                                id = videoId,
                                theme = themeId,
                                subtheme = subTheme,
                                viewed = 0,
                                fullTime = parseTimeMillis(time),
                            ),
                        )
                    }

                userDb
                    .rawQuery(
                        "SELECT id, viewed FROM $userTable",
                        null,
                    ).forEachRow {
                        // For each user row, every video is scanned, and the row's viewed flag is
                        // copied onto the video with the same id. User ids missing from the source
                        // get no entry.
                        allVideos.forEach {
                            val rowId = value<Any?>("id")
                            if (rowId is Int && it.id == rowId) {
                                allVideos[allVideos.indexOf(it)].viewed = value<Int>("viewed")
                            }
                        }
                    }

                // Перезаписываем данные
                userDb.execSQL("DELETE FROM $userTable")
                // Rows are rewritten from the merged list, so the user table ends up with exactly
                // one row per source video.
                writeViewedVideos(userDb, allVideos, userTable)
            }
        }

        /**
         * viewed is mutable so the merge can copy a stored flag onto a freshly built entry.
         * fullTime holds milliseconds.
         */
        data class ViewedVideo(
            val id: Int,
            val theme: Int,
            val subtheme: Int,
            var viewed: Int,
            val fullTime: Int,
        )
    }
}
