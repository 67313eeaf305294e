/*
 * Cursor helpers that walk rows from the start and read a column by its stored SQLite type.
 */
package app.billing

import android.database.Cursor

/** Runs action on every row of the cursor, from the first. */
fun Cursor.forEachRow(action: Cursor.() -> Unit) {
    // Starting at -1 lets moveToNext reach row 0, whatever position the cursor was left at.
    moveToPosition(-1)
    while (moveToNext()) action()
}

/** The value transform gives for every row, in order. */
fun <T> Cursor.mapRows(transform: Cursor.() -> T): List<T> {
    val list = ArrayList<T>()
    forEachRow { list.add(transform()) }
    return list
}

/** Reads the named column with the getter for the type stored in it; a missing column throws. */
@Suppress("UNCHECKED_CAST")
fun <T> Cursor.getValue(column: String): T {
    val index = getColumnIndexOrThrow(column)
    // The cast to T is unchecked, so a wrong T fails only where the caller uses the value, for
    // example getValue<Int> on a FLOAT column. A NULL value falls through to getString.
    return when (getType(index)) {
        Cursor.FIELD_TYPE_INTEGER -> getInt(index)
        Cursor.FIELD_TYPE_FLOAT -> getFloat(index)
        Cursor.FIELD_TYPE_BLOB -> getBlob(index)
        else -> getString(index)
    } as T
}
