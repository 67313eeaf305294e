/*
 * Prepares the process at startup. It sets up a crash handler, the static instance, date-time,
 * preference and vector support. On every launch it then blocks while viewed-video records are
 * migrated between the user and ticket databases.
 */
package ru.galretro.pdd

import android.app.Application
import android.content.Context
import android.util.Log
import app.billing.Prefs
import app.billing.TableNames
import kotlinx.coroutines.runBlocking
import app.database.TicketDatabase
import unnamed.CustomizedExceptionHandler

class PDDApplication : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before classes from secondary dex files are loaded.
        androidx.multidex.MultiDex.install(this)
    }

    override fun onCreate() {
        // Set before super.onCreate so failures in the rest of startup reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(CustomizedExceptionHandler("StackTraces"))
        super.onCreate()
        instance = this
        com.jakewharton.threetenabp.AndroidThreeTen.init(this)
        Prefs.initialize(this)
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // runBlocking holds the main thread until the migration ends.
        runBlocking {
            // Обновление базы данных при каждом запуске приложения
            updateDatabases()
        }
    }

    private fun updateDatabases() {
        val ticketDbHelper = TicketDatabase(applicationContext)
        val newDb = with(TableNames) { ticketDbHelper.openDatabase(TableNames.AccessMode.WRITE) }

        val userDbHelper = UserDbHelper(applicationContext)
        val oldDb = with(TableNames) { userDbHelper.openDatabase(TableNames.AccessMode.WRITE) }
        Log.d("viewed_video", "updateDB")
        // Each of the three migrations gets the user database first and the ticket database
        // second; both close only after all three run.
        val migrator = UserDbHelper.Maintenance
        migrator.migrateViewedVideo(oldDb, newDb)
        migrator.migrateViewedVideoCd(oldDb, newDb)
        migrator.migrateViewedVideoA1(oldDb, newDb)
        oldDb.close()
        userDbHelper.close()
        newDb.close()
        ticketDbHelper.close()
    }

    companion object {
        fun log(message: String) {}

        /**
         * Calling getInstance before onCreate sets this throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: PDDApplication

        fun getInstance(): PDDApplication {
            return instance
        }
    }
}
