package app.allatra

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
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
import org.robolectric.util.ReflectionHelpers
import ru.galretro.pdd.MainActivity
import ru.galretro.pdd.R
import ru.galretro.pdd.UserDbHelper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = [ShadowPdfDocument::class])
class AllaTraFragmentTest {
    /** FileProvider keeps each authority's roots in a static cache; the files dir changes from test to test. */
    @Before
    fun forgetFileProviderRoots() = ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()

    /** Runs the main looper until the condition holds (the screen loads and writes on a background dispatcher). */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("screen did not finish loading")
    }

    @Test
    fun finalExamProtocolListsTheAnswersAndWritesThreePages() {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit().putString("fio", "Петров Пётр").apply()
        host.getSharedPreferences("ALLATRA", Context.MODE_PRIVATE).edit().putString("time", "41:05").putString("date", "01.02.2026").apply()
        // what the final exam leaves: 60 answers, every fifth one wrong
        UserDbHelper(host).use { helper ->
            val db = helper.writableDatabase
            for (i in 1..60) db.insert("allatra_protocol", null, ContentValues().apply {
                put("id", i); put("ticket", 1 + (i - 1) / 20); put("question", 1 + (i - 1) % 20)
                put("correct", 2); put("answer", if (i % 5 == 0) 3 else 2)
            })
        }

        host.setFrameFragment(AllaTraFragment(), "protocol")
        val root = host.findViewById<View>(R.id.content_overlay)
        val list = root.findViewById<RecyclerView>(R.id.questionsList)
        idleUntil { list.adapter?.itemCount == 60 }
        assertEquals("Правильных ответов: 48 из 60", root.findViewById<TextView>(R.id.correctCountView).text.toString())
        assertEquals("41:05", root.findViewById<TextView>(R.id.timeView).text.toString())

        root.findViewById<View>(R.id.actionButton).performClick()
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("application/pdf", opened.type)
        assertEquals("AllaTraProtocol.pdf", opened.data!!.lastPathSegment)
        val lines = File(host.getExternalFilesDir(null), "AllaTraProtocol.pdf").readLines()
        assertEquals(3, lines.count { it.startsWith("% page") })
        assertEquals(1, lines.count { it == "Правильных ответов: 48 из 60" })
        assertTrue(lines.contains("Петров Пётр"))
    }
}
