/*
 * SQLiteOpenHelper calls onCreate for a new file and onUpgrade or onDowngrade on a version
 * mismatch, each inside one transaction. Both mismatch paths share reinstall, which drops the
 * tables and replays onCreate, so a failing statement rolls the whole step back.
 */
package app.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens a read-only content database that ships as the SQL script assets/databases/<name>.sql.
 * The script is run on first open and run again, after every table is dropped, whenever the
 * version changes in either direction. User progress lives in another database, so nothing here
 * needs to be kept.
 */
abstract class DatabaseOpenHelper(
    private val context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
) : SQLiteOpenHelper(context, name, factory, version) {

    // Each statement ends with ";" at the end of a line, the form DatabaseUtils also splits on.
    override fun onCreate(db: SQLiteDatabase) {
        // databaseName is the name given to the constructor. A trailing newline after the last ";"
        // leaves a blank chunk, which the filter drops.
        context.assets.open("databases/$databaseName.sql").bufferedReader().use { it.readText() }
            .split(";\n")
            .filter { it.isNotBlank() }
            .forEach { db.execSQL(it) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        reinstall(db)
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        reinstall(db)
    }

    // android_metadata belongs to the framework and sqlite_* tables to SQLite, so both stay.
    private fun reinstall(db: SQLiteDatabase) {
        // Table names are collected, and the cursor closed, before any DROP runs, so sqlite_master
        // is not changed while it is being read.
        val tables = mutableListOf<String>()
        db.rawQuery(
            "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'",
            null
        ).use { while (it.moveToNext()) tables.add(it.getString(0)) }
        tables.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
        onCreate(db)
    }
}
