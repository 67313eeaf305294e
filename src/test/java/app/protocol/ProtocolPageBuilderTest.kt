/*
 * Checks the protocol PDF and its text under Robolectric, with PdfDocument's natives replaced by
 * ShadowPdfDocument. The written file can therefore be read as lines of page markers and drawn
 * texts. LEGACY graphics mode is needed because the shadow reads drawn text from
 * ShadowLegacyCanvas.
 */
package app.protocol

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.billing.TableNames.UserCategory
import app.pdf.ProtocolDialogBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.galretro.pdd.models.ProtocolByThemeModel
import ru.galretro.pdd.models.ThemeModel
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = [ShadowPdfDocument::class])
class ProtocolPageBuilderTest {

    /**
     * Builds count themes numbered from 1 and named theme-N; even-numbered themes get results true
     * and odd ones false.
     */
    private fun themes(count: Int) = ArrayList((1..count).map {
        ProtocolByThemeModel(ThemeModel(it, "theme-$it", it, 0), results = it % 2 == 0, video = 1f)
    })

    @Test
    fun statisticsProtocolHasThreePagesWithEachThemeOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // The fragment must be attached to an activity before showProtocolDialog gets it, and
        // commitNow attaches it at once.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        var written: File? = null
        var error: Exception? = null
        val data = themes(41)
        // written and error are read right after this call, so the test expects one of the
        // callbacks to run before showProtocolDialog returns.
        ProtocolPageBuilder.showProtocolDialog(
            fragment, View(activity), UserCategory.ABM, data, arrayListOf(17 to 20, 52 to 60), android.os.Bundle(),
            object : ProtocolDialogBuilder.Callback {
                override fun onSuccess(file: File) { written = file }
                override fun onError(e: Exception) { error = e }
            })

        assertNull(error)
        assertEquals("Protocol.pdf", written!!.name)
        val lines = written!!.readLines()
        assertEquals("%PDF-1.4", lines[0])
        // With 41 themes the protocol must come out as exactly three pages, counted by their "%
        // page" markers.
        assertEquals(3, lines.count { it.startsWith("% page") })
        // Every theme name must be drawn exactly once, so no theme is dropped or repeated across
        // page breaks; the name serves as the assertion message.
        for (theme in data) assertEquals(theme.theme.name, 1, lines.count { it == theme.theme.name })
    }

    @Test
    fun protocolTextChangesWhenAResultChanges() {
        val data = themes(5)
        val before = ProtocolPageBuilder.buildProtocolText("Ivan", "123", "01.01", "", data, arrayListOf(1 to 20))
        // A second, separately built list with the same content must give the same text, so the
        // output depends only on its inputs.
        assertEquals(before, ProtocolPageBuilder.buildProtocolText("Ivan", "123", "01.01", "", themes(5), arrayListOf(1 to 20)))
        // Theme 1 is odd, so its results start false; setting it true must change the text.
        data[0].results = true
        assertNotEquals(before, ProtocolPageBuilder.buildProtocolText("Ivan", "123", "01.01", "", data, arrayListOf(1 to 20)))
    }
}
