/*
 * Seeds best results for the ABM category, opens ThemeStatsFragment in MainActivity, and checks
 * the row colours and the PDF protocol it exports. Results go straight into the user database.
 * Theme 1's best result equals its question count, read from TicketDatabase, so the theme counts
 * as fully answered whatever the database holds. The screen fills in after setFrameFragment
 * returns, hence waitFor. The action button writes Protocol.pdf under the external files dir,
 * which the test reads as text lines with ShadowPdfDocument in place, and opens it with an
 * ACTION_VIEW intent.
 */
package brilevan

import ru.galretro.pdd.forgetFileProviderRoots
import ru.galretro.pdd.waitFor
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.billing.TableNames
import app.billing.TableNames.UserCategory
import app.database.TicketDatabase
import app.protocol.ShadowPdfDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R
import ru.galretro.pdd.UserDbHelper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = [ShadowPdfDocument::class])
class ThemeStatsFragmentTest {
    @Before
    fun forgetRoots() = forgetFileProviderRoots()


    @Test
    fun statisticsShowThemeMarksAndTheirProtocolHoldsEachThemeOnce() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The stored full name is what the screen shows as its title.
        host.getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit().putString("fio", "Иванов Иван").apply()
        val theme1Questions = TicketDatabase(host).use { it.readableDatabase
            .rawQuery("SELECT count(*) FROM tickets WHERE theme = 1", null).use { c -> c.moveToFirst(); c.getInt(0) } }
        // what the question screen leaves: theme 1 answered fully and its video watched, theme 2
        // with one error, exam 1 and exam 2 results
        UserDbHelper(host).use { helper -> val db = helper.writableDatabase
            val table = TableNames.bestResultsTable(UserCategory.ABM)
            UserDbHelper.insertBestResult(db, 1, 1, theme1Questions, theme1Questions, 0, 0, table)
            UserDbHelper.insertBestResult(db, 1, 2, 0, 1, 0, 0, table)
            UserDbHelper.insertBestResult(db, 2, 1, 18, 20, 0, 0, table)
            UserDbHelper.insertBestResult(db, 3, 2, 57, 60, 0, 0, table)
            // Setting viewed to fullTime marks every theme 1 video as watched in full.
            db.execSQL("UPDATE viewed_video SET viewed = fullTime WHERE theme = ?", arrayOf<Any>(1))
        }

        host.setFrameFragment(ThemeStatsFragment.newInstance(UserCategory.ABM), "stats")
        val root = host.findViewById<View>(R.id.content_overlay)
        val list = root.findViewById<RecyclerView>(R.id.resultList)
        // Waits up to four seconds for the list to become visible with at least one item.
        waitFor("the screen", 4_000) { list.visibility == View.VISIBLE && (list.adapter?.itemCount ?: 0) > 0 }
        // A height of 100000 px lays out every row as a child, which row() needs because it
        // searches only children.
        list.measure(0, 0); list.layout(0, 0, 1000, 100000)

        assertEquals("Иванов Иван", root.findViewById<TextView>(R.id.resultTitle).text.toString())
        val pass = ContextCompat.getColor(host, R.color.pass_color)
        val fail = ContextCompat.getColor(host, R.color.fail_color)
        // Matches a title that ends with a space and the name, as "1. Тема 1" does for "Тема 1".
        fun row(title: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title).text.endsWith(" $title") }
        fun color(row: View, id: Int) = row.findViewById<TextView>(id).currentTextColor
        assertEquals(pass, color(row("Тема 1"), R.id.title_results))
        assertEquals(pass, color(row("Тема 1"), R.id.title_combined))
        // Theme 1 passes on both marks, and theme 2 fails on results with its single error.
        assertEquals(fail, color(row("Тема 2"), R.id.title_results))

        root.findViewById<View>(R.id.resultActionButton).performClick()
        // The viewer intent starts only after the protocol is written, so the test waits for the
        // intent before reading the file.
        waitFor("the screen", 4_000) { shadowOf(host).peekNextStartedActivity() != null }
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("application/pdf", opened.type)
        assertEquals("Protocol.pdf", opened.data!!.lastPathSegment)
        val lines = File(host.getExternalFilesDir(null), "Protocol.pdf").readLines()
        assertEquals(3, lines.count { it.startsWith("% page") })
        val names = TicketDatabase(host).use { it.readableDatabase.rawQuery("SELECT name FROM themes", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() } }
        // Every theme name appears on exactly one line; the name is the assertion message, so a
        // failure names the theme.
        for (name in names) assertEquals(name, 1, lines.count { it == name })
        // Both exam results seeded above appear in the protocol.
        assertTrue(lines.contains("18 из 20") && lines.contains("57 из 60"))
    }
}
