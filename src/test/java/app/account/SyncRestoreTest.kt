/*
 * Calls ApiClient's restore methods directly on a writable user.db. The tests then read the
 * counter table for category ABM to check which rows were written.
 */
package app.account

import androidx.test.core.app.ApplicationProvider
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.galretro.pdd.PDDApplication
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.models.SyncModel

/** Restoring synced answers into user.db. */
@RunWith(RobolectricTestRunner::class)
class SyncRestoreTest {
    private val db = UserDbHelper(ApplicationProvider.getApplicationContext<PDDApplication>()).writableDatabase
    private val table = TableNames.counterQuestionsTable(UserCategory.ABM)

    /**
     * Returns every is_good value stored for the question, so a duplicate row shows up as a longer
     * list.
     */
    private fun goodOf(id: Int) = db.rawQuery("SELECT is_good FROM $table WHERE question_id = $id", null).use { c ->
        List(c.count) { c.moveToNext(); c.getInt(0) }
    }

    @Test
    fun answeredButNotCorrectIdsAreRestoredAsWrong() {
        // 7 is both correct and answered, while 4 is only answered. So 7 must be stored once with
        // is_good 1 and 4 once with is_good 0.
        val synced = SyncModel(correct = listOf(7), answered = listOf(4, 7))
        ApiClient.insertCorrectAnswers(db, UserCategory.ABM, synced)
        ApiClient.insertIncorrectAnswers(db, UserCategory.ABM, synced)
        assertEquals(listOf(0), goodOf(4))
        assertEquals(listOf(1), goodOf(7))
    }

    @Test
    fun emptyListsWriteNothing() {
        val empty = SyncModel(tickets = emptyList(), correct = emptyList(), answered = emptyList())
        ApiClient.insertTicketResults(db, UserCategory.ABM, empty)
        ApiClient.insertCorrectAnswers(db, UserCategory.ABM, empty)
        ApiClient.insertIncorrectAnswers(db, UserCategory.ABM, empty)
        // A count of zero assumes the table starts empty in this test.
        assertEquals(0, db.rawQuery("SELECT count(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) })
    }
}
