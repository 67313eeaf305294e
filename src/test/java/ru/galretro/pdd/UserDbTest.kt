/*
 * Robolectric tests of the user database that UserDbHelper opens. The first test checks that app
 * start-up filled viewed_video from the video table of TicketDatabase, all rows unviewed. The
 * second checks that insertBestResult keeps one row per ticket and type in a per-category table.
 */
package ru.galretro.pdd

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.billing.TableNames
import app.database.TicketDatabase
import app.billing.TableNames.UserCategory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserDbTest {
    private val app = ApplicationProvider.getApplicationContext<PDDApplication>()

    /**
     * Reads the first column of the first row as an int, so it serves counts and single values
     * alike. An empty result fails at getInt, so use it only for queries that return a row.
     */
    private fun SQLiteDatabase.count(sql: String): Int = rawQuery(sql, null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun startSyncsViewedVideosFromTheQuestionDatabase() {
        // PDDApplication.onCreate ran updateDatabases: user.db got one viewed_video row per catalogue video
        val videos = TicketDatabase(app).readableDatabase.count("SELECT count(*) FROM video")
        val db = UserDbHelper(app).readableDatabase
        assertEquals(videos, db.count("SELECT count(*) FROM viewed_video"))
        assertEquals(videos, db.count("SELECT count(*) FROM viewed_video WHERE viewed = 0"))
    }

    @Test
    fun bestResultIsReplacedForTheSameTicketAndType() {
        val db = UserDbHelper(app).writableDatabase
        val table = TableNames.bestResultsTable(UserCategory.C)
        // Rows go in as type 0 ticket 2 result 15, then type 0 ticket 2 result 18, then type 2
        // ticket 2 result 12. The second replaces the first, leaving two rows. The category C
        // table is separate from best_results, which stays empty.
        UserDbHelper.insertBestResult(db, 0, 2, 15, 20, 0, 0, table)
        UserDbHelper.insertBestResult(db, 0, 2, 18, 20, 1, 5, table)
        UserDbHelper.insertBestResult(db, 2, 2, 12, 20, 0, 0, table)
        assertEquals(2, db.count("SELECT count(*) FROM $table"))
        assertEquals(18, db.count("SELECT result FROM $table WHERE type = 0 AND ticket_id = 2"))
        assertEquals(0, db.count("SELECT count(*) FROM best_results"))
    }
}
