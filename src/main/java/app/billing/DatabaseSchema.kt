/*
 * Creates and upgrades the SQLite schema for a set of tables. Most tables come in three parallel
 * families: unsuffixed, _cd and _a1. createTables runs every CREATE TABLE for an empty database in
 * one pass. migrate moves a version counter from oldVersion up to newVersion and applies one
 * numbered step per version, all inside a single outer transaction. The steps add tables, rebuild
 * viewed_video, overwrite its fullTime, theme and subtheme values by id, and in step 1 copy
 * aggregated rows from stat_themes, stat_tickets and stat_exam through
 * UserDbHelper.insertBestResult. Both methods work on an already open SQLiteDatabase passed in,
 * and the object keeps no mutable state.
 */
package app.billing

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import ru.galretro.pdd.UserDbHelper

/**
 * Управление миграцией базы данных
 */
object DatabaseSchema {

    /**
     * Holds the three table names that the loop in createTables builds with one shared
     * seven-column layout. migrate creates the same tables in two places, best_results in step 1
     * and the _cd and _a1 ones in step 10, with identical column lists. A change to that layout
     * has to be made in all three places, or fresh and upgraded databases end up with different
     * best-result tables.
     */
    private val BEST_RESULT_COLUMNS = arrayOf(
        "best_results",
        "best_results_cd",
        "best_results_a1"
    )

    /**
     * Создание таблиц
     */
    fun createTables(db: SQLiteDatabase) {

        // Builds the full schema on an empty database using plain CREATE TABLE, so it throws as
        // soon as any of these tables already exists. It neither checks versions nor copies data.
        // migrate assumes the unsuffixed tables created first already exist: its steps read
        // stat_themes, stat_tickets and stat_exam and rebuild viewed_video without creating them
        // from scratch.
        db.execSQL("CREATE TABLE stat_tickets (id INTEGER PRIMARY KEY AUTOINCREMENT,number_ticket INTEGER,is_good INTEGER);")
        db.execSQL("CREATE TABLE stat_themes (id INTEGER PRIMARY KEY AUTOINCREMENT,theme INTEGER,is_good INTEGER);")
        db.execSQL("CREATE TABLE stat_exam (id INTEGER PRIMARY KEY AUTOINCREMENT,exam INTEGER,result INTEGER);")
        db.execSQL("CREATE TABLE errors (id INTEGER PRIMARY KEY AUTOINCREMENT,question_id INTEGER,answer_id INTEGER,number INTEGER,theme INTEGER);")
        db.execSQL("CREATE TABLE counter_questions (id INTEGER PRIMARY KEY AUTOINCREMENT,question_id INTEGER,is_good INTEGER);")
        db.execSQL("CREATE TABLE counter_themes (id INTEGER PRIMARY KEY AUTOINCREMENT,theme_id INTEGER);")
        db.execSQL("CREATE TABLE counter_exams (id INTEGER PRIMARY KEY AUTOINCREMENT,is_good INTEGER);")
        db.execSQL("CREATE TABLE achievments (id INTEGER PRIMARY KEY AUTOINCREMENT,achievment_id INTEGER);")
        db.execSQL("CREATE TABLE viewed_video (id INTEGER PRIMARY KEY AUTOINCREMENT,theme INTEGER,subtheme INTEGER,viewed INTEGER,fullTime INTEGER);")
        db.execSQL("CREATE TABLE allatra_protocol (id INTEGER PRIMARY KEY AUTOINCREMENT,ticket INTEGER,question INTEGER,correct INTEGER,answer INTEGER);")

        // The _cd family has the same columns as the unsuffixed tables above, one table each,
        // including allatra_protocol_cd. Step 10 of migrate creates this same set for upgraded
        // databases, so both lists have to change together.
        db.execSQL("CREATE TABLE stat_tickets_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, number_ticket INTEGER, is_good INTEGER)")
        db.execSQL("CREATE TABLE stat_themes_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, theme INTEGER, is_good INTEGER)")
        db.execSQL("CREATE TABLE stat_exam_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, exam INTEGER, result INTEGER)")
        db.execSQL("CREATE TABLE errors_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, answer_id INTEGER, number INTEGER, theme INTEGER)")
        db.execSQL("CREATE TABLE counter_questions_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, is_good INTEGER)")
        db.execSQL("CREATE TABLE counter_themes_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, theme_id INTEGER)")
        db.execSQL("CREATE TABLE counter_exams_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, is_good INTEGER)")
        db.execSQL("CREATE TABLE viewed_video_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, theme INTEGER, subtheme INTEGER, viewed INTEGER, fullTime INTEGER)")
        db.execSQL("CREATE TABLE allatra_protocol_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, ticket INTEGER, question INTEGER, correct INTEGER, answer INTEGER)")

        // The _a1 family mirrors the _cd one except that no allatra_protocol_a1 is created, giving
        // eight tables here and eight in step 10. achievments has no _cd or _a1 counterpart at
        // all.
        db.execSQL("CREATE TABLE stat_tickets_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, number_ticket INTEGER, is_good INTEGER)")
        db.execSQL("CREATE TABLE stat_themes_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, theme INTEGER, is_good INTEGER)")
        db.execSQL("CREATE TABLE stat_exam_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, exam INTEGER, result INTEGER)")
        db.execSQL("CREATE TABLE errors_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, answer_id INTEGER, number INTEGER, theme INTEGER)")
        db.execSQL("CREATE TABLE counter_questions_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, is_good INTEGER)")
        db.execSQL("CREATE TABLE counter_themes_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, theme_id INTEGER)")
        db.execSQL("CREATE TABLE counter_exams_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, is_good INTEGER)")
        db.execSQL("CREATE TABLE viewed_video_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, theme INTEGER, subtheme INTEGER, viewed INTEGER, fullTime INTEGER)")

        // One statement template serves all three best-result tables, so their layouts cannot
        // drift apart within createTables. For example, the first pass runs CREATE TABLE
        // best_results (id INTEGER PRIMARY KEY AUTOINCREMENT, ticket_id INTEGER, ...,
        // extra_question_count INTEGER).
        for (table in BEST_RESULT_COLUMNS) {

            db.execSQL(
                "CREATE TABLE " + table + " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ticket_id INTEGER, " +
                    "type INTEGER, " +
                    "result INTEGER, " +
                    "count INTEGER, " +
                    "extra_question_error INTEGER, " +
                    "extra_question_count INTEGER)"
            )
        }

        // Unlike most tables here, id is INTEGER PRIMARY KEY without AUTOINCREMENT. SQLite may
        // therefore give a new row the id of a deleted row that held the highest id. Step 11
        // creates the table with the same declaration, so fresh and upgraded databases agree.
        db.execSQL("CREATE TABLE viewed_video_parking (id INTEGER PRIMARY KEY, theme INTEGER, subtheme INTEGER, viewed INTEGER, fullTime INTEGER)")

        // exams_log_answers carries log_id next to exams_log's id, but no FOREIGN KEY or index is
        // declared. Matching answers to a log row and removing them together therefore rests
        // entirely on the code that writes and deletes these rows. Step 12 creates the same pair
        // of tables.
        db.execSQL("CREATE TABLE exams_log (id INTEGER PRIMARY KEY AUTOINCREMENT, exam_id INTEGER, country TEXT, category_id INTEGER, timestamp INTEGER, duration INTEGER)")
        db.execSQL("CREATE TABLE exams_log_answers (id INTEGER PRIMARY KEY AUTOINCREMENT, log_id INTEGER, question_id INTEGER, answer INTEGER)")

        // all_errors in its three families has the same five columns as the errors tables. Step 13
        // adds these same three tables during migration.
        db.execSQL("CREATE TABLE all_errors (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, answer_id INTEGER, number INTEGER, theme INTEGER)")
        db.execSQL("CREATE TABLE all_errors_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, answer_id INTEGER, number INTEGER, theme INTEGER)")
        db.execSQL("CREATE TABLE all_errors_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, answer_id INTEGER, number INTEGER, theme INTEGER)")

        // The favorites tables hold one question_id per row, with no UNIQUE constraint, so the
        // schema itself does not stop the same question_id from being stored twice. Steps 14 and
        // 15 create them for upgraded databases.
        db.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER)")
        db.execSQL("CREATE TABLE favorites_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER)")
        db.execSQL("CREATE TABLE favorites_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER)")
    }

    /**
     * Upgrades the schema by running one step per version number from oldVersion up to newVersion
     * - 1. The step numbered v turns a version-v database into a version v+1 one. On success every
     * step has run and the outer transaction commits. Any exception from a step rolls back every
     * change made in this call and propagates to the caller. If oldVersion is not below
     * newVersion, the loop never runs and an empty transaction is committed.
     */
    fun migrate(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Mutable copy of the parameter, because Kotlin parameters are read-only. It selects the
        // current step and moves upward by one per pass.
        var version = oldVersion
        // A single transaction around all steps makes a multi-version upgrade all-or-nothing. A
        // failure in step 12 of a 10 to 15 upgrade also undoes the tables steps 10 and 11 already
        // created.
        db.beginTransaction()
        try {

            // The step for newVersion itself never runs. With oldVersion 12 and newVersion 15, the
            // loop runs steps 12, 13 and 14 and stops when version reaches 15. Step 15 only runs
            // when newVersion is at least 16.
            while (version < newVersion) {
                // Version numbers without a branch, namely 2, anything below 1 and anything above
                // 15, execute no statement and only advance the counter. For example, an upgrade
                // from 2 to 4 does nothing for 2 and then runs step 3.
                when (version) {
                    // Step 1 creates best_results and fills it from existing data in three passes:
                    // per theme from stat_themes, per ticket from stat_tickets, and per stored
                    // exam result from stat_exam. The source tables are only read and stay
                    // unchanged.
                    1 -> {
                        // Opens a transaction nested inside the outer one. With Android's nested
                        // transactions, nothing becomes durable when this inner one ends; its
                        // changes persist only when the outer transaction commits. If the inner
                        // one ends without being marked successful, the outer one is rolled back
                        // as well.
                        db.beginTransaction()
                        try {

                            // создаем таблицу
                            db.execSQL(
                                "CREATE TABLE best_results (" +
                                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                    "ticket_id INTEGER, " +
                                    "type INTEGER, " +
                                    "result INTEGER, " +
                                    "count INTEGER, " +
                                    "extra_question_error INTEGER, " +
                                    "extra_question_count INTEGER)"
                            )

                            // перенос результатов по темам
                            val cursor = db.rawQuery(
                                "SELECT " +
                                    "theme, " +
                                    "SUM(is_good) AS is_good " +
                                    "FROM stat_themes " +
                                    "WHERE is_good = 1 " +
                                    "GROUP BY theme",
                                null
                            )
                            // Places the cursor before the first row, so the moveToNext in the
                            // loop condition lands on row 0. A cursor returned by rawQuery already
                            // starts there, so this only makes the starting position explicit.
                            cursor.moveToPosition(-1)
                            // Runs once per theme that has at least one row with is_good = 1. Rows
                            // with 0 or NULL are removed by WHERE before grouping, so a theme with
                            // only such rows produces no insert. An empty stat_themes means the
                            // body never runs. Example: theme 4 with rows 1, 1, 0, 1 gives one
                            // result row (4, 3).
                            while (cursor.moveToNext()) {

                                // значение читается по типу столбца, отличный от INTEGER тип не приводится
                                cursor.getType(0)
                                // getColumnIndex returns -1 for a name that is not in the result.
                                // check then throws IllegalStateException, which skips both
                                // setTransactionSuccessful calls, so the whole migration rolls
                                // back and the exception reaches the caller.
                                val index = cursor.getColumnIndex("theme")

                                check(index != -1) { "Column with name 'theme' not found" }
                                // Chooses the getter from the SQLite storage class of this row's
                                // value. A value stored as an integer is read with getInt in the
                                // first branch. The else branch, which covers FIELD_TYPE_NULL,
                                // also calls getInt.
                                val theme = when (cursor.getType(index)) {
                                    Cursor.FIELD_TYPE_INTEGER -> cursor.getInt(index)
                                    Cursor.FIELD_TYPE_FLOAT -> cursor.getFloat(index) as Int
                                    Cursor.FIELD_TYPE_STRING -> cursor.getString(index) as Int
                                    Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(index) as Int
                                    else -> cursor.getInt(index)
                                }
                                cursor.getType(0)
                                val index1 = cursor.getColumnIndex("is_good")

                                check(index1 != -1) { "Column with name 'is_good' not found" }
                                // SUM over rows already filtered to is_good = 1 equals the number
                                // of those rows and is an integer, so it is read through the
                                // getInt branch. For example, three matching rows give 3.
                                val isGood = when (cursor.getType(index1)) {
                                    Cursor.FIELD_TYPE_INTEGER -> cursor.getInt(index1)
                                    Cursor.FIELD_TYPE_FLOAT -> cursor.getFloat(index1) as Int
                                    Cursor.FIELD_TYPE_STRING -> cursor.getString(index1) as Int
                                    Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(index1) as Int
                                    else -> cursor.getInt(index1)
                                }
                                // Records one entry per theme with the arguments 1, the theme
                                // number, the success count and three zeros. The constant first
                                // argument differs per source: 0 for tickets, 1 for themes, and 2
                                // or 3 for the two exams. The same db is passed, and at this point
                                // it has the inner transaction open.
                                UserDbHelper.insertBestResult(
                                    db,
                                    1,
                                    theme,
                                    isGood,
                                    0,
                                    0,
                                    0
                                )
                            }
                            // Releases this cursor before the ticket query opens the next one, so
                            // only one step-1 cursor is open at a time.
                            cursor.close()

                            // перенос результатов по билетам
                            val cursor1 = db.rawQuery(
                                "SELECT " +
                                    "number_ticket, " +
                                    "SUM(is_good) AS is_good " +
                                    "FROM stat_tickets " +
                                    "WHERE is_good = 1 " +
                                    "GROUP BY number_ticket",
                                null
                            )
                            cursor1.moveToPosition(-1)
                            // Same aggregation as for themes, keyed by number_ticket. The result
                            // has one row per ticket with at least one is_good = 1 row, holding
                            // the count of such rows. Example: ticket 12 with rows 1, 0, 1 gives
                            // (12, 2).
                            while (cursor1.moveToNext()) {

                                cursor1.getType(0)
                                val index2 = cursor1.getColumnIndex("number_ticket")

                                // Same guard as for theme: if the column is missing, the migration
                                // aborts and rolls back.
                                check(index2 != -1) { "Column with name 'number_ticket' not found" }
                                val ticket = when (cursor1.getType(index2)) {
                                    Cursor.FIELD_TYPE_INTEGER -> cursor1.getInt(index2)
                                    Cursor.FIELD_TYPE_FLOAT -> cursor1.getFloat(index2) as Int
                                    Cursor.FIELD_TYPE_STRING -> cursor1.getString(index2) as Int
                                    Cursor.FIELD_TYPE_BLOB -> cursor1.getBlob(index2) as Int
                                    else -> cursor1.getInt(index2)
                                }
                                cursor1.getType(0)
                                val index3 = cursor1.getColumnIndex("is_good")

                                check(index3 != -1) { "Column with name 'is_good' not found" }
                                // As with themes, this is a count of is_good = 1 rows for the
                                // ticket, read as an integer.
                                val isGood = when (cursor1.getType(index3)) {
                                    Cursor.FIELD_TYPE_INTEGER -> cursor1.getInt(index3)
                                    Cursor.FIELD_TYPE_FLOAT -> cursor1.getFloat(index3) as Int
                                    Cursor.FIELD_TYPE_STRING -> cursor1.getString(index3) as Int
                                    Cursor.FIELD_TYPE_BLOB -> cursor1.getBlob(index3) as Int
                                    else -> cursor1.getInt(index3)
                                }
                                // Ticket entries use 0 as the first argument and otherwise match
                                // the theme entries: ticket number, success count, then three
                                // zeros.
                                UserDbHelper.insertBestResult(
                                    db,
                                    0,
                                    ticket,
                                    isGood,
                                    0,
                                    0,
                                    0
                                )
                            }
                            // Closed before the exam loop opens its own cursors.
                            cursor1.close()

                            // перенос результатов экзаменов
                            for (theme in 1..2) {

                                // The loop variable is named theme but holds the exam number, 1 or
                                // 2, and is the only value interpolated into the SQL. Rows are not
                                // grouped here, so every stored stat_exam row of that exam becomes
                                // its own entry. Rows whose exam is neither 1 nor 2 are never
                                // copied.
                                val cursor2 = db.rawQuery(
                                    "SELECT result FROM stat_exam WHERE exam = $theme",
                                    null
                                )
                                // Resets to before the first row, as for the earlier cursors, so
                                // the loop starts at row 0.
                                cursor2.moveToPosition(-1)
                                while (cursor2.moveToNext()) {

                                    cursor2.getType(0)
                                    val columnIndex = cursor2.getColumnIndex("result")

                                    // The guard on result works as for the other columns: a
                                    // missing column throws and rolls back the migration.
                                    check(columnIndex != -1) { "Column with name 'result' not found" }
                                    val result = when (cursor2.getType(columnIndex)) {
                                        Cursor.FIELD_TYPE_INTEGER -> cursor2.getInt(columnIndex)
                                        Cursor.FIELD_TYPE_FLOAT -> cursor2.getFloat(columnIndex) as Int
                                        Cursor.FIELD_TYPE_STRING -> cursor2.getString(columnIndex) as Int
                                        Cursor.FIELD_TYPE_BLOB -> cursor2.getBlob(columnIndex) as Int
                                        else -> cursor2.getInt(columnIndex)
                                    }
                                    // The arguments are derived from the exam number: theme + 1,
                                    // then theme, the row's result, 20 for exam 1 or 60 for exam
                                    // 2, then two zeros. Example: a stat_exam row (exam 2, result
                                    // 57) becomes insertBestResult(db, 3, 2, 57, 60, 0, 0). A row
                                    // (exam 1, result 18) becomes (db, 2, 1, 18, 20, 0, 0).
                                    UserDbHelper.insertBestResult(
                                        db,
                                        theme + 1,
                                        theme,
                                        result,
                                        if (theme == 1) 20 else 60,
                                        0,
                                        0
                                    )
                                }
                                // Closed inside the for loop, so the cursor for exam 1 is released
                                // before exam 2 is queried.
                                cursor2.close()
                            }

                            // Marks the inner transaction successful only after all three copy
                            // passes have finished. If any earlier statement throws, this line is
                            // skipped and the outer transaction rolls back too.
                            db.setTransactionSuccessful()
                        } finally {
                            // Runs even when a pass throws, so every beginTransaction in step 1 is
                            // paired with exactly one endTransaction and control returns to the
                            // outer transaction's level.
                            db.endTransaction()
                        }
                    }
                    // Step 3 drops viewed_video together with all its rows and recreates it empty,
                    // with id as integer primary key unique. IF EXISTS lets the drop succeed when
                    // the table is missing. The updates by id in steps 6 to 9 therefore only
                    // affect rows inserted after this point.
                    3 -> {
                        db.execSQL("DROP TABLE IF EXISTS viewed_video;")
                        db.execSQL("CREATE TABLE viewed_video ( id integer primary key unique, theme integer, subtheme integer, viewed integer, fullTime integer);")
                    }
                    // allatra_protocol is also dropped and recreated, so its rows are discarded.
                    4 -> {
                        // IF EXISTS makes the drop succeed even when allatra_protocol does not
                        // exist, and the new table keeps the same five column names.
                        db.execSQL("DROP TABLE IF EXISTS allatra_protocol;")
                        db.execSQL("CREATE TABLE allatra_protocol ( id integer primary key unique, ticket integer, question integer, correct integer, answer integer);")
                        // Rebuilds viewed_video with the copy-and-rename pattern: create a table
                        // under a temporary name, copy the rows, drop the original, rename. The
                        // copy has to come before the drop or the rows are lost. The rename only
                        // works once the old name is free.
                        db.execSQL("CREATE TABLE viewed_video_tmp (id integer primary key unique, theme integer, subtheme integer, viewed integer, fullTime integer);")
                        // SELECT * maps columns by position, so this depends on viewed_video
                        // having exactly five columns in the order id, theme, subtheme, viewed,
                        // fullTime, as step 3 creates it. Ids are copied unchanged. Because id is
                        // unique, a duplicate id in the source would make this insert fail and
                        // abort the migration.
                        db.execSQL("INSERT INTO viewed_video_tmp SELECT * FROM viewed_video;")
                        db.execSQL("DROP TABLE viewed_video;")
                        // After the rename, the table carries the name viewed_video again, so
                        // later steps and statements refer to it as before.
                        db.execSQL("ALTER TABLE viewed_video_tmp RENAME TO viewed_video;")
                    }
                    // Step 5 rebuilds viewed_video through viewed_video_tmp once more. Unlike step
                    // 4, it copies every column except id.
                    5 -> {
                        db.execSQL("CREATE TABLE viewed_video_tmp (id integer primary key unique, theme integer, subtheme integer, viewed integer, fullTime integer);")
                        // Leaving id out lets SQLite assign new ids as each row goes into the
                        // empty table, one above the current largest. Ids therefore become 1, 2, 3
                        // and so on, in the order the SELECT returns rows. Example: old ids 4, 9,
                        // 15 returned in that order come out as 1, 2, 3. Steps 6 to 9 address rows
                        // by these new ids.
                        db.execSQL("INSERT INTO viewed_video_tmp(theme, subtheme, viewed, fullTime) SELECT theme, subtheme, viewed, fullTime FROM viewed_video;")
                        db.execSQL("DROP TABLE viewed_video;")
                        // The rename restores the original name, so this step leaves the table
                        // name and columns the same and changes only the id values.
                        db.execSQL("ALTER TABLE viewed_video_tmp RENAME TO viewed_video;")
                    }
                    6 -> {
                        // Step 6 gives each of ids 1 to 96 its own fixed fullTime. An UPDATE whose
                        // id matches no row changes nothing and raises no error. A table with
                        // fewer rows is updated only where ids exist, and rows above id 96 keep
                        // their values. Example: the row with id 3 ends with fullTime 988000.
                        db.execSQL("UPDATE viewed_video SET fullTime = 1024000 WHERE id = 1;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1305000 WHERE id = 2;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 988000 WHERE id = 3;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 532000 WHERE id = 4;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 839000 WHERE id = 5;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 680000 WHERE id = 6;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 234000 WHERE id = 7;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 649000 WHERE id = 8;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 180000 WHERE id = 9;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 749000 WHERE id = 10;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 198000 WHERE id = 11;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 590000 WHERE id = 12;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 603000 WHERE id = 13;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 251000 WHERE id = 14;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1203000 WHERE id = 15;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 685000 WHERE id = 16;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 784000 WHERE id = 17;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 310000 WHERE id = 18;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 837000 WHERE id = 19;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 536000 WHERE id = 20;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 473000 WHERE id = 21;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 341000 WHERE id = 22;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 551000 WHERE id = 23;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 417000 WHERE id = 24;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 505000 WHERE id = 25;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 523000 WHERE id = 26;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 193000 WHERE id = 27;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 452000 WHERE id = 28;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 694000 WHERE id = 29;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 641000 WHERE id = 30;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 834000 WHERE id = 31;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 591000 WHERE id = 32;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 515000 WHERE id = 33;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 590000 WHERE id = 34;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 809000 WHERE id = 35;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 436000 WHERE id = 36;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 483000 WHERE id = 37;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 310000 WHERE id = 38;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 213000 WHERE id = 39;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 730000 WHERE id = 40;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 526000 WHERE id = 41;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 540000 WHERE id = 42;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 284000 WHERE id = 43;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 345000 WHERE id = 44;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 500000 WHERE id = 45;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 380000 WHERE id = 46;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 761000 WHERE id = 47;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 765000 WHERE id = 48;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 786000 WHERE id = 49;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 248000 WHERE id = 50;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 966000 WHERE id = 51;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 822000 WHERE id = 52;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 813000 WHERE id = 53;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 589000 WHERE id = 54;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 643000 WHERE id = 55;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 536000 WHERE id = 56;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 637000 WHERE id = 57;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1009000 WHERE id = 58;")
                        // Each statement is independent of the others, so their order does not
                        // matter within this step. For example, id 59 receives 76000 whatever
                        // happened to ids 1 to 58.
                        db.execSQL("UPDATE viewed_video SET fullTime = 76000 WHERE id = 59;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1145000 WHERE id = 60;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1543000 WHERE id = 61;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 488000 WHERE id = 62;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1445000 WHERE id = 63;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 289000 WHERE id = 64;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1201000 WHERE id = 65;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 361000 WHERE id = 66;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1119000 WHERE id = 67;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 676000 WHERE id = 68;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 838000 WHERE id = 69;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 647000 WHERE id = 70;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 788000 WHERE id = 71;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 835000 WHERE id = 72;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 725000 WHERE id = 73;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1608000 WHERE id = 74;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1764000 WHERE id = 75;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 917000 WHERE id = 76;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1013000 WHERE id = 77;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 806000 WHERE id = 78;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 756000 WHERE id = 79;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 812000 WHERE id = 80;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 772000 WHERE id = 81;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 176000 WHERE id = 82;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 351000 WHERE id = 83;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 513000 WHERE id = 84;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 218000 WHERE id = 85;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 239000 WHERE id = 86;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 963000 WHERE id = 87;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 261000 WHERE id = 88;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 50000 WHERE id = 89;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 237000 WHERE id = 90;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 144000 WHERE id = 91;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 124000 WHERE id = 92;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1388000 WHERE id = 93;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 2903000 WHERE id = 94;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 1053000 WHERE id = 95;")
                        // Last of the fullTime assignments. Step 8 later overwrites the values
                        // given here to ids 1 and 62.
                        db.execSQL("UPDATE viewed_video SET fullTime = 762000 WHERE id = 96;")
                    }
                    7 -> {
                        // Step 7 sets theme and subtheme for each of ids 1 to 96 and leaves
                        // fullTime and viewed as they were. As in step 6, missing ids are skipped
                        // without error.
                        db.execSQL("UPDATE viewed_video SET theme = 1, subtheme = 0 WHERE id = 1;")
                        db.execSQL("UPDATE viewed_video SET theme = 1, subtheme = 0 WHERE id = 2;")
                        db.execSQL("UPDATE viewed_video SET theme = 2, subtheme = 0 WHERE id = 3;")
                        db.execSQL("UPDATE viewed_video SET theme = 2, subtheme = 0 WHERE id = 4;")
                        db.execSQL("UPDATE viewed_video SET theme = 2, subtheme = 0 WHERE id = 5;")
                        // Ids 6 to 12 take theme 3 with subthemes 1 to 7. Ids 13 to 18 take theme
                        // 3 with subthemes 1 to 6 again. A theme and subtheme pair can therefore
                        // belong to more than one row: ids 6 and 13 both end as (3, 1).
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 1 WHERE id = 6;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 2 WHERE id = 7;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 3 WHERE id = 8;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 4 WHERE id = 9;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 5 WHERE id = 10;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 6 WHERE id = 11;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 7 WHERE id = 12;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 1 WHERE id = 13;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 2 WHERE id = 14;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 3 WHERE id = 15;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 4 WHERE id = 16;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 5 WHERE id = 17;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 6 WHERE id = 18;")
                        // From id 19 onward most rows get subtheme 0, and several ids share one
                        // theme. For example, ids 21 to 23 all become theme 6, and ids 25 to 27
                        // become theme 8.
                        db.execSQL("UPDATE viewed_video SET theme = 4, subtheme = 0 WHERE id = 19;")
                        db.execSQL("UPDATE viewed_video SET theme = 5, subtheme = 0 WHERE id = 20;")
                        db.execSQL("UPDATE viewed_video SET theme = 6, subtheme = 0 WHERE id = 21;")
                        db.execSQL("UPDATE viewed_video SET theme = 6, subtheme = 0 WHERE id = 22;")
                        db.execSQL("UPDATE viewed_video SET theme = 6, subtheme = 0 WHERE id = 23;")
                        db.execSQL("UPDATE viewed_video SET theme = 7, subtheme = 0 WHERE id = 24;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 25;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 26;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 27;")
                        db.execSQL("UPDATE viewed_video SET theme = 9, subtheme = 0 WHERE id = 28;")
                        db.execSQL("UPDATE viewed_video SET theme = 9, subtheme = 0 WHERE id = 29;")
                        db.execSQL("UPDATE viewed_video SET theme = 10, subtheme = 0 WHERE id = 30;")
                        db.execSQL("UPDATE viewed_video SET theme = 11, subtheme = 0 WHERE id = 31;")
                        db.execSQL("UPDATE viewed_video SET theme = 12, subtheme = 0 WHERE id = 32;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 33;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 34;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 35;")
                        db.execSQL("UPDATE viewed_video SET theme = 14, subtheme = 0 WHERE id = 36;")
                        db.execSQL("UPDATE viewed_video SET theme = 15, subtheme = 0 WHERE id = 37;")
                        db.execSQL("UPDATE viewed_video SET theme = 16, subtheme = 0 WHERE id = 38;")
                        db.execSQL("UPDATE viewed_video SET theme = 17, subtheme = 0 WHERE id = 39;")
                        db.execSQL("UPDATE viewed_video SET theme = 18, subtheme = 0 WHERE id = 40;")
                        db.execSQL("UPDATE viewed_video SET theme = 19, subtheme = 0 WHERE id = 41;")
                        db.execSQL("UPDATE viewed_video SET theme = 20, subtheme = 0 WHERE id = 42;")
                        db.execSQL("UPDATE viewed_video SET theme = 21, subtheme = 0 WHERE id = 43;")
                        db.execSQL("UPDATE viewed_video SET theme = 22, subtheme = 0 WHERE id = 44;")
                        db.execSQL("UPDATE viewed_video SET theme = 23, subtheme = 0 WHERE id = 45;")
                        db.execSQL("UPDATE viewed_video SET theme = 24, subtheme = 0 WHERE id = 46;")
                        db.execSQL("UPDATE viewed_video SET theme = 25, subtheme = 0 WHERE id = 47;")
                        db.execSQL("UPDATE viewed_video SET theme = 26, subtheme = 0 WHERE id = 48;")
                        db.execSQL("UPDATE viewed_video SET theme = 26, subtheme = 0 WHERE id = 49;")
                        db.execSQL("UPDATE viewed_video SET theme = 26, subtheme = 0 WHERE id = 50;")
                        db.execSQL("UPDATE viewed_video SET theme = 27, subtheme = 0 WHERE id = 51;")
                        db.execSQL("UPDATE viewed_video SET theme = 28, subtheme = 0 WHERE id = 52;")
                        db.execSQL("UPDATE viewed_video SET theme = 29, subtheme = 0 WHERE id = 53;")
                        db.execSQL("UPDATE viewed_video SET theme = 29, subtheme = 0 WHERE id = 54;")
                        db.execSQL("UPDATE viewed_video SET theme = 29, subtheme = 0 WHERE id = 55;")
                        db.execSQL("UPDATE viewed_video SET theme = 29, subtheme = 0 WHERE id = 56;")
                        db.execSQL("UPDATE viewed_video SET theme = 30, subtheme = 0 WHERE id = 57;")
                        db.execSQL("UPDATE viewed_video SET theme = 31, subtheme = 0 WHERE id = 58;")
                        // Ids 59 to 61 go back to theme 3 with subthemes 7, 8 and 9, so (3, 7)
                        // ends up on both id 12 and id 59. Id 62 joins theme 30 alongside id 57.
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 7 WHERE id = 59;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 8 WHERE id = 60;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 9 WHERE id = 61;")
                        db.execSQL("UPDATE viewed_video SET theme = 30, subtheme = 0 WHERE id = 62;")
                        // Ids 63 to 96 reuse theme numbers already given to lower ids, starting
                        // again at theme 4 for id 63. Each theme from 4 to 28 ends up with rows in
                        // both ranges, for example theme 4 on ids 19 and 63.
                        db.execSQL("UPDATE viewed_video SET theme = 4, subtheme = 0 WHERE id = 63;")
                        db.execSQL("UPDATE viewed_video SET theme = 5, subtheme = 0 WHERE id = 64;")
                        db.execSQL("UPDATE viewed_video SET theme = 6, subtheme = 0 WHERE id = 65;")
                        db.execSQL("UPDATE viewed_video SET theme = 7, subtheme = 0 WHERE id = 66;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 67;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 68;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 69;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 70;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 71;")
                        db.execSQL("UPDATE viewed_video SET theme = 9, subtheme = 0 WHERE id = 72;")
                        db.execSQL("UPDATE viewed_video SET theme = 10, subtheme = 0 WHERE id = 73;")
                        db.execSQL("UPDATE viewed_video SET theme = 11, subtheme = 0 WHERE id = 74;")
                        db.execSQL("UPDATE viewed_video SET theme = 12, subtheme = 0 WHERE id = 75;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 76;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 77;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 78;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 79;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 80;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 81;")
                        db.execSQL("UPDATE viewed_video SET theme = 14, subtheme = 0 WHERE id = 82;")
                        db.execSQL("UPDATE viewed_video SET theme = 15, subtheme = 0 WHERE id = 83;")
                        db.execSQL("UPDATE viewed_video SET theme = 16, subtheme = 0 WHERE id = 84;")
                        db.execSQL("UPDATE viewed_video SET theme = 17, subtheme = 0 WHERE id = 85;")
                        db.execSQL("UPDATE viewed_video SET theme = 18, subtheme = 0 WHERE id = 86;")
                        db.execSQL("UPDATE viewed_video SET theme = 19, subtheme = 0 WHERE id = 87;")
                        db.execSQL("UPDATE viewed_video SET theme = 20, subtheme = 0 WHERE id = 88;")
                        db.execSQL("UPDATE viewed_video SET theme = 21, subtheme = 0 WHERE id = 89;")
                        db.execSQL("UPDATE viewed_video SET theme = 22, subtheme = 0 WHERE id = 90;")
                        db.execSQL("UPDATE viewed_video SET theme = 23, subtheme = 0 WHERE id = 91;")
                        db.execSQL("UPDATE viewed_video SET theme = 24, subtheme = 0 WHERE id = 92;")
                        db.execSQL("UPDATE viewed_video SET theme = 25, subtheme = 0 WHERE id = 93;")
                        db.execSQL("UPDATE viewed_video SET theme = 26, subtheme = 0 WHERE id = 94;")
                        db.execSQL("UPDATE viewed_video SET theme = 27, subtheme = 0 WHERE id = 95;")
                        db.execSQL("UPDATE viewed_video SET theme = 28, subtheme = 0 WHERE id = 96;")
                    }
                    8 -> {
                        // Step 8 changes fullTime for two rows only: id 1 goes from step 6's
                        // 1024000 to 1065000, and id 62 from 488000 to 419000. Every other row
                        // keeps the value step 6 gave it.
                        db.execSQL("UPDATE viewed_video SET fullTime = 1065000 WHERE id = 1;")
                        db.execSQL("UPDATE viewed_video SET fullTime = 419000 WHERE id = 62;")
                    }
                    9 -> {
                        // Step 9 writes, for each of ids 1 to 96, the same theme and subtheme as
                        // step 7. After this step those rows hold step 7's assignments whatever
                        // happened to them in between; step 8 touches only fullTime. For an
                        // upgrade starting at version 8 or 9, this is the step that sets these
                        // values.
                        db.execSQL("UPDATE viewed_video SET theme = 1, subtheme = 0 WHERE id = 1;")
                        db.execSQL("UPDATE viewed_video SET theme = 1, subtheme = 0 WHERE id = 2;")
                        db.execSQL("UPDATE viewed_video SET theme = 2, subtheme = 0 WHERE id = 3;")
                        db.execSQL("UPDATE viewed_video SET theme = 2, subtheme = 0 WHERE id = 4;")
                        db.execSQL("UPDATE viewed_video SET theme = 2, subtheme = 0 WHERE id = 5;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 1 WHERE id = 6;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 2 WHERE id = 7;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 3 WHERE id = 8;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 4 WHERE id = 9;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 5 WHERE id = 10;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 6 WHERE id = 11;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 7 WHERE id = 12;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 1 WHERE id = 13;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 2 WHERE id = 14;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 3 WHERE id = 15;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 4 WHERE id = 16;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 5 WHERE id = 17;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 6 WHERE id = 18;")
                        db.execSQL("UPDATE viewed_video SET theme = 4, subtheme = 0 WHERE id = 19;")
                        db.execSQL("UPDATE viewed_video SET theme = 5, subtheme = 0 WHERE id = 20;")
                        db.execSQL("UPDATE viewed_video SET theme = 6, subtheme = 0 WHERE id = 21;")
                        db.execSQL("UPDATE viewed_video SET theme = 6, subtheme = 0 WHERE id = 22;")
                        db.execSQL("UPDATE viewed_video SET theme = 6, subtheme = 0 WHERE id = 23;")
                        db.execSQL("UPDATE viewed_video SET theme = 7, subtheme = 0 WHERE id = 24;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 25;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 26;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 27;")
                        db.execSQL("UPDATE viewed_video SET theme = 9, subtheme = 0 WHERE id = 28;")
                        db.execSQL("UPDATE viewed_video SET theme = 9, subtheme = 0 WHERE id = 29;")
                        db.execSQL("UPDATE viewed_video SET theme = 10, subtheme = 0 WHERE id = 30;")
                        db.execSQL("UPDATE viewed_video SET theme = 11, subtheme = 0 WHERE id = 31;")
                        db.execSQL("UPDATE viewed_video SET theme = 12, subtheme = 0 WHERE id = 32;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 33;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 34;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 35;")
                        db.execSQL("UPDATE viewed_video SET theme = 14, subtheme = 0 WHERE id = 36;")
                        db.execSQL("UPDATE viewed_video SET theme = 15, subtheme = 0 WHERE id = 37;")
                        db.execSQL("UPDATE viewed_video SET theme = 16, subtheme = 0 WHERE id = 38;")
                        db.execSQL("UPDATE viewed_video SET theme = 17, subtheme = 0 WHERE id = 39;")
                        db.execSQL("UPDATE viewed_video SET theme = 18, subtheme = 0 WHERE id = 40;")
                        db.execSQL("UPDATE viewed_video SET theme = 19, subtheme = 0 WHERE id = 41;")
                        db.execSQL("UPDATE viewed_video SET theme = 20, subtheme = 0 WHERE id = 42;")
                        db.execSQL("UPDATE viewed_video SET theme = 21, subtheme = 0 WHERE id = 43;")
                        db.execSQL("UPDATE viewed_video SET theme = 22, subtheme = 0 WHERE id = 44;")
                        db.execSQL("UPDATE viewed_video SET theme = 23, subtheme = 0 WHERE id = 45;")
                        db.execSQL("UPDATE viewed_video SET theme = 24, subtheme = 0 WHERE id = 46;")
                        db.execSQL("UPDATE viewed_video SET theme = 25, subtheme = 0 WHERE id = 47;")
                        db.execSQL("UPDATE viewed_video SET theme = 26, subtheme = 0 WHERE id = 48;")
                        db.execSQL("UPDATE viewed_video SET theme = 26, subtheme = 0 WHERE id = 49;")
                        db.execSQL("UPDATE viewed_video SET theme = 26, subtheme = 0 WHERE id = 50;")
                        db.execSQL("UPDATE viewed_video SET theme = 27, subtheme = 0 WHERE id = 51;")
                        db.execSQL("UPDATE viewed_video SET theme = 28, subtheme = 0 WHERE id = 52;")
                        db.execSQL("UPDATE viewed_video SET theme = 29, subtheme = 0 WHERE id = 53;")
                        db.execSQL("UPDATE viewed_video SET theme = 29, subtheme = 0 WHERE id = 54;")
                        db.execSQL("UPDATE viewed_video SET theme = 29, subtheme = 0 WHERE id = 55;")
                        db.execSQL("UPDATE viewed_video SET theme = 29, subtheme = 0 WHERE id = 56;")
                        db.execSQL("UPDATE viewed_video SET theme = 30, subtheme = 0 WHERE id = 57;")
                        db.execSQL("UPDATE viewed_video SET theme = 31, subtheme = 0 WHERE id = 58;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 7 WHERE id = 59;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 8 WHERE id = 60;")
                        db.execSQL("UPDATE viewed_video SET theme = 3, subtheme = 9 WHERE id = 61;")
                        db.execSQL("UPDATE viewed_video SET theme = 30, subtheme = 0 WHERE id = 62;")
                        db.execSQL("UPDATE viewed_video SET theme = 4, subtheme = 0 WHERE id = 63;")
                        db.execSQL("UPDATE viewed_video SET theme = 5, subtheme = 0 WHERE id = 64;")
                        db.execSQL("UPDATE viewed_video SET theme = 6, subtheme = 0 WHERE id = 65;")
                        db.execSQL("UPDATE viewed_video SET theme = 7, subtheme = 0 WHERE id = 66;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 67;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 68;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 69;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 70;")
                        db.execSQL("UPDATE viewed_video SET theme = 8, subtheme = 0 WHERE id = 71;")
                        db.execSQL("UPDATE viewed_video SET theme = 9, subtheme = 0 WHERE id = 72;")
                        db.execSQL("UPDATE viewed_video SET theme = 10, subtheme = 0 WHERE id = 73;")
                        db.execSQL("UPDATE viewed_video SET theme = 11, subtheme = 0 WHERE id = 74;")
                        db.execSQL("UPDATE viewed_video SET theme = 12, subtheme = 0 WHERE id = 75;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 76;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 77;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 78;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 79;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 80;")
                        db.execSQL("UPDATE viewed_video SET theme = 13, subtheme = 0 WHERE id = 81;")
                        db.execSQL("UPDATE viewed_video SET theme = 14, subtheme = 0 WHERE id = 82;")
                        db.execSQL("UPDATE viewed_video SET theme = 15, subtheme = 0 WHERE id = 83;")
                        db.execSQL("UPDATE viewed_video SET theme = 16, subtheme = 0 WHERE id = 84;")
                        db.execSQL("UPDATE viewed_video SET theme = 17, subtheme = 0 WHERE id = 85;")
                        db.execSQL("UPDATE viewed_video SET theme = 18, subtheme = 0 WHERE id = 86;")
                        db.execSQL("UPDATE viewed_video SET theme = 19, subtheme = 0 WHERE id = 87;")
                        db.execSQL("UPDATE viewed_video SET theme = 20, subtheme = 0 WHERE id = 88;")
                        db.execSQL("UPDATE viewed_video SET theme = 21, subtheme = 0 WHERE id = 89;")
                        db.execSQL("UPDATE viewed_video SET theme = 22, subtheme = 0 WHERE id = 90;")
                        db.execSQL("UPDATE viewed_video SET theme = 23, subtheme = 0 WHERE id = 91;")
                        db.execSQL("UPDATE viewed_video SET theme = 24, subtheme = 0 WHERE id = 92;")
                        db.execSQL("UPDATE viewed_video SET theme = 25, subtheme = 0 WHERE id = 93;")
                        db.execSQL("UPDATE viewed_video SET theme = 26, subtheme = 0 WHERE id = 94;")
                        db.execSQL("UPDATE viewed_video SET theme = 27, subtheme = 0 WHERE id = 95;")
                        db.execSQL("UPDATE viewed_video SET theme = 28, subtheme = 0 WHERE id = 96;")
                    }
                    10 -> {
                        // Step 10 adds the _cd and _a1 families with the same statements
                        // createTables uses. Plain CREATE TABLE throws if a table of that name
                        // exists, which aborts and rolls back the entire migration. None of these
                        // tables may be present when this step runs.
                        db.execSQL("CREATE TABLE stat_tickets_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, number_ticket INTEGER, is_good INTEGER)")
                        db.execSQL("CREATE TABLE stat_themes_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, theme INTEGER, is_good INTEGER)")
                        db.execSQL("CREATE TABLE stat_exam_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, exam INTEGER, result INTEGER)")
                        db.execSQL("CREATE TABLE errors_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, answer_id INTEGER, number INTEGER, theme INTEGER)")
                        db.execSQL("CREATE TABLE counter_questions_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, is_good INTEGER)")
                        db.execSQL("CREATE TABLE counter_themes_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, theme_id INTEGER)")
                        db.execSQL("CREATE TABLE counter_exams_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, is_good INTEGER)")
                        db.execSQL("CREATE TABLE viewed_video_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, theme INTEGER, subtheme INTEGER, viewed INTEGER, fullTime INTEGER)")
                        db.execSQL("CREATE TABLE allatra_protocol_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, ticket INTEGER, question INTEGER, correct INTEGER, answer INTEGER)")

                        // Eight _a1 tables, matching createTables: allatra_protocol has no _a1
                        // counterpart.
                        db.execSQL("CREATE TABLE stat_tickets_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, number_ticket INTEGER, is_good INTEGER)")
                        db.execSQL("CREATE TABLE stat_themes_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, theme INTEGER, is_good INTEGER)")
                        db.execSQL("CREATE TABLE stat_exam_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, exam INTEGER, result INTEGER)")
                        db.execSQL("CREATE TABLE errors_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, answer_id INTEGER, number INTEGER, theme INTEGER)")
                        db.execSQL("CREATE TABLE counter_questions_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, is_good INTEGER)")
                        db.execSQL("CREATE TABLE counter_themes_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, theme_id INTEGER)")
                        db.execSQL("CREATE TABLE counter_exams_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, is_good INTEGER)")
                        db.execSQL("CREATE TABLE viewed_video_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, theme INTEGER, subtheme INTEGER, viewed INTEGER, fullTime INTEGER)")

                        // These two tables are written out here rather than built from
                        // BEST_RESULT_COLUMNS, with the same seven columns best_results received
                        // in step 1.
                        db.execSQL("CREATE TABLE best_results_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, ticket_id INTEGER, type INTEGER, result INTEGER, count INTEGER, extra_question_error INTEGER, extra_question_count INTEGER)")
                        db.execSQL("CREATE TABLE best_results_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, ticket_id INTEGER, type INTEGER, result INTEGER, count INTEGER, extra_question_error INTEGER, extra_question_count INTEGER)")
                    }
                    11 -> {
                        // Step 11 creates the parking video table with the same declaration as
                        // createTables, id INTEGER PRIMARY KEY without AUTOINCREMENT.
                        db.execSQL("CREATE TABLE viewed_video_parking (id INTEGER PRIMARY KEY, theme INTEGER, subtheme INTEGER, viewed INTEGER, fullTime INTEGER)")
                    }
                    12 -> {
                        // Step 12 adds the exam log and its answers table. Both start empty, and
                        // nothing is copied from stat_exam or other tables.
                        db.execSQL("CREATE TABLE exams_log (id INTEGER PRIMARY KEY AUTOINCREMENT, exam_id INTEGER, country TEXT, category_id INTEGER, timestamp INTEGER, duration INTEGER)")
                        db.execSQL("CREATE TABLE exams_log_answers (id INTEGER PRIMARY KEY AUTOINCREMENT, log_id INTEGER, question_id INTEGER, answer INTEGER)")
                    }
                    13 -> {
                        // Step 13 adds all_errors in all three families, empty and with the same
                        // columns as the errors tables. Existing errors rows are not copied over.
                        db.execSQL("CREATE TABLE all_errors (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, answer_id INTEGER, number INTEGER, theme INTEGER)")
                        db.execSQL("CREATE TABLE all_errors_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, answer_id INTEGER, number INTEGER, theme INTEGER)")
                        db.execSQL("CREATE TABLE all_errors_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, answer_id INTEGER, number INTEGER, theme INTEGER)")
                    }
                    14 -> {
                        // Step 14 creates the three favorites tables with plain CREATE TABLE, so
                        // it throws and rolls back everything if any of them already exists.
                        db.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER)")
                        db.execSQL("CREATE TABLE favorites_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER)")
                        db.execSQL("CREATE TABLE favorites_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER)")
                    }
                    15 -> {
                        // IF NOT EXISTS makes this step change nothing on a database that went
                        // through step 14, while creating any favorites table still missing at
                        // version 15. Example: upgrading from 14 to 16 creates them in step 14 and
                        // skips them here; from 15 to 16, only this step runs.
                        db.execSQL("CREATE TABLE IF NOT EXISTS favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER)")
                        db.execSQL("CREATE TABLE IF NOT EXISTS favorites_cd (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER)")
                        db.execSQL("CREATE TABLE IF NOT EXISTS favorites_a1 (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER)")
                    }
                }
                // Advanced after every pass, including versions without a branch, so the loop
                // makes exactly newVersion - oldVersion passes. For example, 1 to 16 makes 15
                // passes.
                version++
            }
            // Reached only when every step returned normally. Without this call, the
            // endTransaction below would discard all steps.
            db.setTransactionSuccessful()
        } finally {
            // Runs on both success and failure. It commits when the transaction was marked
            // successful and otherwise rolls back every step of this migrate call, including step
            // 1's nested work.
            db.endTransaction()
        }
    }
}
