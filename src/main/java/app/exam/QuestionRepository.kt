/*
 * Reads exam questions from the ticket database and favourite marks from the user database, and
 * returns them as TicketModel lists or id sets. Each loader opens its own helper and database and
 * runs one or more raw SQL queries chosen by user category. It turns each row into a TicketModel
 * through TicketDatabase.queries.readTicket, then closes the cursor, database and helper before
 * returning, so no connection is shared between calls. ABM, C and D read straight from the
 * category's tickets table, while A1 joins its tickets table with questions_a1 to get the question
 * text. setQuestionMarked writes the favourites table, and the linked-id methods read it back.
 */
package app.exam

import android.content.Context
import android.database.Cursor
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import app.database.TicketDatabase
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.models.TicketModel
import androidx.core.content.contentValuesOf

object QuestionRepository {
    /**
     * All three column lists name the same thirteen fields in the same order, so rows from plain,
     * joined and aliased queries give readTicket identical column positions.
     */
    private val questionColumns =
        "id, number_ticket, number_in_ticket, theme, image, question, answer1, answer2, " +
            "answer3, answer4, answer5, correctly, hint"
    /**
     * For A1, the ticket number and position come from the tickets table alias t, while every
     * other field comes from questions_a1 alias qst.
     */
    private val joinedQuestionColumns =
        "qst.id, t.number_ticket, t.number_in_ticket, qst.theme, qst.image, qst.question, " +
            "qst.answer1, qst.answer2, qst.answer3, qst.answer4, qst.answer5, " +
            "qst.correctly, qst.hint"
    /**
     * Every field is taken from alias qst, which loadTopQuestions gives to the category's tickets
     * table itself.
     */
    private val qualifiedQuestionColumns =
        "qst.id, qst.number_ticket, qst.number_in_ticket, qst.theme, qst.image, qst.question, " +
            "qst.answer1, qst.answer2, qst.answer3, qst.answer4, qst.answer5, qst.correctly, qst.hint"

    data class ResultTicket(val numberQuestion: Int, var numberAnswer: Int, var isAnswer: Boolean)

    /**
     * Draws up to limit random questions for each ticket position 1 through 20, one query per
     * position, so the result holds at most 20 × limit questions grouped by position. For example,
     * limit 3 gives up to 60 questions in position order 1,1,1,2,2,2 and so on. A position with
     * fewer rows than limit contributes only what exists.
     */
    private fun loadRandomQuestions(
        context: Context,
        limit: Int,
        userCategory: UserCategory,
    ): List<TicketModel> {
        val data = mutableListOf<TicketModel>()
        val databaseHelper = TicketDatabase(context)
        val database = databaseHelper.readableDatabase

        for (questionNumber in 1..20) {
            val cursor = when (userCategory) {
                UserCategory.ABM,
                UserCategory.C,
                UserCategory.D -> {
                    // ORDER BY RANDOM() with LIMIT picks a fresh random subset for each position,
                    // and both numbers are spliced into the SQL as integers.
                    val query =
                        "SELECT $questionColumns FROM ${TableNames.ticketsTable(userCategory)} " +
                        "WHERE number_in_ticket = $questionNumber ORDER BY RANDOM() LIMIT $limit"
                    database.rawQuery(query, null)
                }

                UserCategory.A1 -> {
                    val query =
                        "SELECT $joinedQuestionColumns FROM ${TableNames.ticketsTable(userCategory)} t " +
                            "INNER JOIN questions_a1 qst ON qst.id = t.question_id " +
                            "WHERE t.number_in_ticket = $questionNumber ORDER BY RANDOM() LIMIT $limit"
                    database.rawQuery(query, null)
                }
            }

            val items = mutableListOf<TicketModel>()
            with(cursor) {
                // Moving to position -1 puts the cursor before the first row, so the moveToNext
                // loop visits every row from the start.
                moveToPosition(-1)
                while (moveToNext()) {
                    items.add(TicketDatabase.queries.readTicket(this))
                }
            }
            // Closing each cursor inside the loop means at most one cursor is open across the
            // twenty queries.
            cursor.close()
            data.addAll(items)
        }

        /**
         * The database and helper are closed only after all positions are read, because the same
         * connection serves every query.
         */
        database.close()
        databaseHelper.close()

        return data
    }

    /**
     * Returns the questions listed in top_questions for the given list type and category, in
     * random order. C and D both use the "CD" entries but resolve them against their own tickets
     * table. For A1 no query runs and an empty list is returned.
     */
    private fun loadTopQuestions(
        context: Context,
        userCategory: UserCategory,
        topType: TopType,
    ): List<TicketModel> {
        val data = mutableListOf<TicketModel>()
        // Maps the enum to the text stored in top_questions.type; for example, TOP50 becomes
        // "top50".
        val topTypeName = when (topType) {
            TopType.TOP100 -> "top100"
            TopType.TOP50 -> "top50"
        }

        when (userCategory) {
            UserCategory.ABM,
            UserCategory.C,
            UserCategory.D -> {
                val databaseHelper = TicketDatabase(context)
                val database = databaseHelper.readableDatabase
                // The outer when already limits this branch to ABM, C and D, so the else case is
                // not reached.
                val categoryNumber = when (userCategory) {
                    UserCategory.ABM -> "ABM"
                    UserCategory.C,
                    UserCategory.D -> "CD"
                    else -> throw IndexOutOfBoundsException()
                }
                // The type and category filters sit in the ON clause, which for an inner join has
                // the same effect as a WHERE clause.
                val query =
                    "SELECT $qualifiedQuestionColumns FROM top_questions t " +
                        "INNER JOIN ${TableNames.ticketsTable(userCategory)} qst ON qst.id = t.questionID " +
                        "and t.type = '$topTypeName' and t.category = '$categoryNumber' ORDER BY RANDOM()"
                val cursor = database.rawQuery(query, null)

                val items = mutableListOf<TicketModel>()
                with(cursor) {
                    moveToPosition(-1)
                    while (moveToNext()) {
                        items.add(TicketDatabase.queries.readTicket(this))
                    }
                }
                cursor.close()
                data.addAll(items)

                database.close()
                databaseHelper.close()
            }

            UserCategory.A1 -> {
            }
        }

        return data
    }

    /**
     * Returns every question of the category in random order from a single query. For A1 each
     * ticket row is joined to its question, so a question used in several tickets appears once per
     * ticket.
     */
    fun loadAllQuestions(context: Context, userCategory: UserCategory): List<TicketModel> {
        val data = mutableListOf<TicketModel>()
        val databaseHelper = TicketDatabase(context)
        val database = databaseHelper.readableDatabase
        val query = when (userCategory) {
            UserCategory.ABM,
            UserCategory.C,
            UserCategory.D ->
                "SELECT $questionColumns FROM ${TableNames.ticketsTable(userCategory)} ORDER BY RANDOM()"

            UserCategory.A1 ->
                "SELECT $joinedQuestionColumns FROM ${TableNames.ticketsTable(userCategory)} t " +
                    "INNER JOIN questions_a1 qst ON qst.id = t.question_id ORDER BY RANDOM()"
        }
        val cursor = database.rawQuery(query, null)

        val items = mutableListOf<TicketModel>()
        with(cursor) {
            moveToPosition(-1)
            while (moveToNext()) {
                items.add(TicketDatabase.queries.readTicket(this))
            }
        }
        cursor.close()
        data.addAll(items)

        database.close()
        databaseHelper.close()

        return data
    }

    /**
     * Works in two phases: it first collects question_id values from the category's favourites
     * table in the user database, then loads those questions from the ticket database with an IN
     * list built from them. The user database stays open through the second phase and is closed
     * last. Result order follows the database, not the order in which questions were marked.
     */
    fun loadQuestionsByLinkedIds(context: Context, userCategory: UserCategory): List<TicketModel> {
        val data = mutableListOf<TicketModel>()
        val databaseHelper = UserDbHelper(context)
        val database = databaseHelper.readableDatabase
        val cursor = database.rawQuery("SELECT question_id FROM ${TableNames.favoritesTable(userCategory)}", null)
        var linkedIds = mutableListOf<Int>()

        with(cursor) {
            moveToPosition(-1)
            while (moveToNext()) {
                val columnIndex = getColumnIndex("question_id")
                if (columnIndex == -1) {
                    throw IllegalStateException("Column with name 'question_id' not found")
                }
                // Only integer (or null) values are accepted; other stored types fail the cast
                val questionId = when (getType(columnIndex)) {
                    Cursor.FIELD_TYPE_FLOAT -> getFloat(columnIndex) as Int
                    Cursor.FIELD_TYPE_STRING -> getString(columnIndex) as Int
                    Cursor.FIELD_TYPE_BLOB -> getBlob(columnIndex) as Int
                    else -> getInt(columnIndex)
                }
                linkedIds.add(questionId)
            }
        }
        cursor.close()

        val databaseHelper1 = TicketDatabase(context)
        val database1 = databaseHelper1.readableDatabase
        // The ids are joined with commas; for example, 4, 17 and 30 become "id IN (4,17,30)". For
        // A1, GROUP BY qst.id keeps one row per question even when it sits in several tickets.
        val query = when (userCategory) {
            UserCategory.ABM,
            UserCategory.C,
            UserCategory.D ->
                "SELECT $questionColumns FROM ${TableNames.ticketsTable(userCategory)} " +
                    "WHERE id IN (${linkedIds.joinToString(",")})"

            UserCategory.A1 ->
                "SELECT $joinedQuestionColumns FROM ${TableNames.ticketsTable(userCategory)} t " +
                    "INNER JOIN questions_a1 qst ON qst.id = t.question_id " +
                    "WHERE qst.id IN (${linkedIds.joinToString(",")}) GROUP BY qst.id"
        }
        val cursor1 = database1.rawQuery(query, null)

        val items = mutableListOf<TicketModel>()
        with(cursor1) {
            moveToPosition(-1)
            while (moveToNext()) {
                items.add(TicketDatabase.queries.readTicket(this))
            }
        }
        cursor1.close()
        data.addAll(items)

        database1.close()
        databaseHelper1.close()

        database.close()
        databaseHelper.close()

        return data
    }

    /**
     * One random question per position gives a set of up to 20 questions.
     */
    fun loadOneRandomPerTicket(context: Context, userCategory: UserCategory): List<TicketModel> =
        loadRandomQuestions(context, 1, userCategory)

    /**
     * Three random questions per position give a set of up to 60 questions.
     */
    fun loadThreeRandomPerTicket(context: Context, userCategory: UserCategory): List<TicketModel> =
        loadRandomQuestions(context, 3, userCategory)

    fun loadTop100(context: Context, userCategory: UserCategory): List<TicketModel> =
        loadTopQuestions(context, userCategory, TopType.TOP100)

    fun loadTop50(context: Context, userCategory: UserCategory): List<TicketModel> =
        loadTopQuestions(context, userCategory, TopType.TOP50)

    /**
     * Reports which of the given questions are marked as favourites by querying the favourites
     * table for their primaryId values and returning the matches as a set, so repeated ids
     * collapse. For example, primaryIds 5, 8 and 9 with only 8 marked give {8}.
     */
    fun findLinkedQuestionIds(
        context: Context,
        questions: List<TicketModel>,
        userCategory: UserCategory,
    ): Set<Int> {
        val linkedQuestionIds = mutableSetOf<Int>()
        val tableList = TableNames.favoritesTable(userCategory)
        // Builds the comma-separated IN list from each question's primaryId in list order.
        val questionIds = questions.joinToString(",") { it.primaryId.toString() }
        val query = "SELECT question_id FROM $tableList WHERE question_id IN ($questionIds)"

        val databaseHelper = UserDbHelper(context)
        val database = databaseHelper.readableDatabase
        val cursor = database.rawQuery(query, null)

        with(cursor) {
            moveToPosition(-1)
            while (moveToNext()) {
                with(cursor) {
                    moveToPosition(-1)
                    while (moveToNext()) {
                        val columnIndex = getColumnIndex("question_id")
                        if (columnIndex == -1) {
                            throw IllegalStateException("Column with name 'question_id' not found")
                        }
                        // Only integer (or null) values are accepted; other stored types fail the cast
                        val questionId = when (getType(columnIndex)) {
                            Cursor.FIELD_TYPE_FLOAT -> getFloat(columnIndex) as Int
                            Cursor.FIELD_TYPE_STRING -> getString(columnIndex) as Int
                            Cursor.FIELD_TYPE_BLOB -> getBlob(columnIndex) as Int
                            else -> getInt(columnIndex)
                        }
                        linkedQuestionIds.add(questionId)
                    }
                }
                cursor.close()
            }
        }
        cursor.close()

        database.close()
        databaseHelper.close()

        return linkedQuestionIds
    }

    /**
     * Builds the SQL for a question list without running it. Types 1 and 5 select by theme, types
     * 0 and 4 select by ticket number value, and any other type yields an empty string. For
     * example, type 0, category C and value 7 select from the C tickets table WHERE number_ticket
     * = 7.
     */
    fun buildQuestionQuery(
        type: Int,
        userCategory: UserCategory,
        value: Int,
        subthemeThemeId: Int,
        subthemeId: Int,
    ): String = if (type == 1 || type == 5) {
        // For ABM, C and D, subthemeId 0 filters on theme = value. Any other subthemeId selects
        // rows through the subtheme link table by subthemeId and subthemeThemeId, and value is not
        // used.
        when (userCategory) {
            UserCategory.ABM,
            UserCategory.C,
            UserCategory.D ->
                if (subthemeId == 0) {
                    "SELECT $questionColumns FROM ${TableNames.ticketsTable(userCategory)} WHERE theme = $value"
                } else {
                    "SELECT t.id, t.number_ticket, t.number_in_ticket, t.theme, t.image, " +
                        "t.question, t.answer1, t.answer2, t.answer3, t.answer4, t.answer5, " +
                        "t.correctly, t.hint FROM ${TableNames.ticketsTable(userCategory)} t " +
                        " INNER JOIN ${TableNames.subthemeTicketTable(userCategory)} st ON st.ticket_id = t.id " +
                        "WHERE st.subtheme = $subthemeId AND st.theme = $subthemeThemeId"
                }

            // A1 theme queries ignore both subtheme arguments and group by question id, so each
            // question appears once.
            UserCategory.A1 ->
                "SELECT $joinedQuestionColumns FROM questions_a1 qst " +
                    "CROSS JOIN ${TableNames.ticketsTable(userCategory)} t ON t.question_id = qst.id " +
                    "WHERE qst.theme = $value GROUP BY qst.id"
        }
    } else if (type == 0 || type == 4) {
        when (userCategory) {
            UserCategory.ABM,
            UserCategory.C,
            UserCategory.D ->
                "SELECT $questionColumns FROM ${TableNames.ticketsTable(userCategory)} WHERE number_ticket = $value"

            UserCategory.A1 ->
                "SELECT $joinedQuestionColumns FROM ${TableNames.ticketsTable(userCategory)} t " +
                    "INNER JOIN questions_a1 qst ON qst.id = t.question_id WHERE t.number_ticket = $value"
        }
    } else {
        ""
    }

    /**
     * Marking inserts a row holding the question id into the category's favourites table.
     * Unmarking deletes every row with that id, so the question is unmarked even if it was
     * inserted twice.
     */
    fun setQuestionMarked(
        context: Context,
        questionId: Int,
        marked: Boolean,
        userCategory: UserCategory,
    ) {
        val databaseHelper = UserDbHelper(context)
        val database = databaseHelper.writableDatabase

        if (marked) {
            val values = contentValuesOf(
                "question_id" to questionId,
            )
            database.insert(TableNames.favoritesTable(userCategory), null, values)
        } else {
            // The id is passed as a bound argument for the ? placeholder rather than spliced into
            // the SQL.
            database.delete(
                TableNames.favoritesTable(userCategory),
                "question_id=?",
                arrayOf(questionId.toString()),
            )
        }

        database.close()
        databaseHelper.close()
    }

    /**
     * Selects which top_questions list loadTopQuestions reads.
     */
    private enum class TopType {
        TOP100,
        TOP50,
    }
}
