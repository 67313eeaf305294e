/*
 * Builds ticket models from the app's SQLite database of driving-test questions, with one tickets
 * table per user category. The query functions run a raw SELECT, walk the cursor row by row and
 * hand each row to readTicket. readTicket pulls every field through the readColumn extension,
 * which looks up columns by name and picks a cursor getter from the stored SQLite type. Everything
 * lives in the companion object, so callers pass in an already opened SQLiteDatabase.
 */
package app.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import app.sqlite.DatabaseOpenHelper
import ru.galretro.pdd.models.TicketModel

/**
 * Opens the database under DB_NAME at version DB_VER through DatabaseOpenHelper, while the query
 * functions stay static.
 */
class TicketDatabase(private val context: Context) : DatabaseOpenHelper(context, DB_NAME, null, DB_VER) {

    companion object queries {
        private const val DB_VER = 59
        private const val DB_NAME = "db_pdd_3"

        // Reads the named column and casts the value stored under its SQLite type to T;
        // for NULL values the reader is chosen by T instead.
        private inline fun <reified T> Cursor.readColumn(columnName: String): T {
            getType(0)
            val index = getColumnIndex(columnName)
            // Fails fast with the column name when the cursor lacks that column, instead of
            // reading at index -1.
            check(index != -1) { "Column with name '$columnName' not found" }
            // The value's own storage type picks the getter first, so an INTEGER cell is read with
            // getInt and cast to whatever T the caller asked for.
            return when (getType(index)) {
                Cursor.FIELD_TYPE_INTEGER -> getInt(index) as T
                Cursor.FIELD_TYPE_FLOAT -> getFloat(index) as T
                Cursor.FIELD_TYPE_STRING -> getString(index) as T
                Cursor.FIELD_TYPE_BLOB -> getBlob(index) as T
                else -> when {
                    // This branch is reached only for NULL cells, where the storage type says
                    // nothing, so the requested type picks the getter.
                    T::class.java.isAssignableFrom(Int::class.javaObjectType) -> getInt(index) as T
                    T::class.java.isAssignableFrom(String::class.java) -> getString(index) as T
                    T::class.java.isAssignableFrom(Long::class.java) -> getLong(index) as T
                    T::class.java.isAssignableFrom(Double::class.java) -> getDouble(index) as T
                    T::class.java.isAssignableFrom(Float::class.java) -> getFloat(index) as T
                    T::class.java.isAssignableFrom(Short::class.java) -> getShort(index) as T
                    T::class.java.isAssignableFrom(ByteArray::class.java) -> getBlob(index) as T
                    else -> error("Unsupported type class: ${T::class.java.canonicalName}")
                }
            }
        }

        /**
         * Columns are found by name, so the SELECT column order does not matter. A null or empty
         * extraName becomes "Extra Name" in the model.
         */
        fun readTicket(cursor: Cursor, extraName: String? = null): TicketModel {
            val id = cursor.readColumn<Int>("id")
            val numberTicket = cursor.readColumn<Int>("number_ticket")
            val theme = cursor.readColumn<Int>("theme")
            val numberInTicket = cursor.readColumn<Int>("number_in_ticket")
            val image = cursor.readColumn<Int>("image")
            val question = cursor.readColumn<String?>("question")
            val answer1 = cursor.readColumn<String?>("answer1")
            val answer2 = cursor.readColumn<String?>("answer2")
            val answer3 = cursor.readColumn<String?>("answer3")
            val answer4 = cursor.readColumn<String?>("answer4")
            val answer5 = cursor.readColumn<String?>("answer5")
            val correctly = cursor.readColumn<Int>("correctly")
            val hint = cursor.readColumn<String?>("hint")
            return TicketModel(id, numberTicket, if (extraName.isNullOrEmpty()) "Extra Name" else extraName, theme, numberInTicket, image, question, answer1, answer2, answer3, answer4, answer5, correctly, hint)
        }

        /**
         * Returns every ticket of the given theme from the table that TableNames picks for the
         * category. The theme value is an Int written straight into the SQL, and no matches give
         * an empty list.
         */
        fun queryByTheme(db: SQLiteDatabase, userCategory: UserCategory, theme: Int): List<TicketModel> {
            val cursor = db.rawQuery(
                "SELECT id, number_ticket, number_in_ticket, theme, image, question, answer1, answer2, answer3, answer4, answer5, correctly, hint FROM ${TableNames.ticketsTable(userCategory)} WHERE theme = $theme",
                null
            )
            val items = mutableListOf<TicketModel>()
            // Puts the cursor before the first row, so the first moveToNext lands on row 0 and the
            // loop visits each row once.
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                items.add(readTicket(cursor))
            }
            // The cursor is closed only after every row has been copied into models, since nothing
            // returned refers to it.
            cursor.close()
            return items
        }

        /**
         * Works like queryByTheme but filters on the question's position inside its ticket.
         */
        fun queryByNumberInTicket(db: SQLiteDatabase, userCategory: UserCategory, numberInTicket: Int): List<TicketModel> {
            val cursor = db.rawQuery(
                "SELECT id, number_ticket, number_in_ticket, theme, image, question, answer1, answer2, answer3, answer4, answer5, correctly, hint FROM ${TableNames.ticketsTable(userCategory)} WHERE number_in_ticket = $numberInTicket",
                null
            )
            val items = mutableListOf<TicketModel>()
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                items.add(readTicket(cursor))
            }
            cursor.close()
            return items
        }
    }
}
