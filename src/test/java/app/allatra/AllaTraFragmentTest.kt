/*
 * Fills the allatra_protocol table and SharedPreferences with a finished final exam, then opens
 * AllaTraFragment in MainActivity. The test checks the listed answers, the score and time, and the
 * PDF that actionButton writes and opens. PDF writing runs under ShadowPdfDocument, and the file
 * is read back as text lines.
 */
package app.allatra

import ru.galretro.pdd.forgetFileProviderRoots
import ru.galretro.pdd.waitFor
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
class AllaTraFragmentTest {
    @Before
    fun forgetRoots() = forgetFileProviderRoots()


    @Test
    fun finalExamProtocolListsTheAnswersAndWritesThreePages() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit().putString("fio", "Петров Пётр").apply()
        // apply() updates the in-memory preferences at once, so the fragment finds the name, time
        // and date without waiting for the disk write.
        host.getSharedPreferences("ALLATRA", Context.MODE_PRIVATE).edit().putString("time", "41:05").putString("date", "01.02.2026").apply()
        // what the final exam leaves: 60 answers, every fifth one wrong
        UserDbHelper(host).use { helper ->
            val db = helper.writableDatabase
            for (i in 1..60) db.insert("allatra_protocol", null, ContentValues().apply {
                // Rows 1–20 are ticket 1, rows 21–40 ticket 2 and rows 41–60 ticket 3, each
                // numbered 1–20. For i = 21, the ticket is 1 + 20/20 = 2 and the question 1 +
                // 20%20 = 1.
                put("id", i); put("ticket", 1 + (i - 1) / 20); put("question", 1 + (i - 1) % 20)
                // Answer 3 against a correct 2 for each multiple of 5 makes 12 wrong rows, leaving
                // the 48 of 60 asserted below.
                put("correct", 2); put("answer", if (i % 5 == 0) 3 else 2)
            })
        }

        host.setFrameFragment(AllaTraFragment(), "protocol")
        val root = host.findViewById<View>(R.id.content_overlay)
        val list = root.findViewById<RecyclerView>(R.id.questionsList)
        waitFor("the screen", 4_000) { list.adapter?.itemCount == 60 }
        assertEquals("Правильных ответов: 48 из 60", root.findViewById<TextView>(R.id.correctCountView).text.toString())
        assertEquals("41:05", root.findViewById<TextView>(R.id.timeView).text.toString())

        root.findViewById<View>(R.id.actionButton).performClick()
        // peekNextStartedActivity waits without removing the intent, so nextStartedActivity below
        // still returns it.
        waitFor("the screen", 4_000) { shadowOf(host).peekNextStartedActivity() != null }
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("application/pdf", opened.type)
        assertEquals("AllaTraProtocol.pdf", opened.data!!.lastPathSegment)
        val lines = File(host.getExternalFilesDir(null), "AllaTraProtocol.pdf").readLines()
        // The number of lines beginning with % page is taken as the page count.
        assertEquals(3, lines.count { it.startsWith("% page") })
        assertEquals(1, lines.count { it == "Правильных ответов: 48 из 60" })
        assertTrue(lines.contains("Петров Пётр"))
    }
}
