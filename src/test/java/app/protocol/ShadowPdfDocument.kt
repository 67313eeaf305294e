/*
 * Only finished pages are recorded, so startPage and then finishPage must run for each page before
 * writeTo. writeTo prints pages in finish order.
 */
package app.protocol

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.io.OutputStream

/**
 * PdfDocument's natives do nothing under Robolectric, so tests that write PDFs use this shadow: each
 * page is drawn on a bitmap canvas (legacy graphics), and writeTo writes a PDF header and then one
 * "% page" line per page followed by the texts drawn on it, one a line.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    /**
     * One entry per finished page, in finish order, holding the texts drawn on its canvas.
     */
    private val pages = ArrayList<List<String>>()

    /**
     * An empty body replaces the native constructor, so no native document is ever made.
     */
    @Implementation
    protected fun __constructor__() {}

    @Implementation
    protected fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        // A bitmap of the page's width and height backs the canvas, so drawing on the page has
        // pixels to go to.
        val canvas = Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888))
        // Page's constructor is not public, so it is called by reflection with this canvas and the
        // caller's PageInfo.
        return ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java, from(Canvas::class.java, canvas), from(PdfDocument.PageInfo::class.java, info)
        )
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
        // Reads the drawn-text history kept by the legacy canvas shadow. A page with no text adds
        // an empty list but still counts as a page.
        val canvas = Shadow.extract<ShadowLegacyCanvas>(page.canvas)
        pages.add((0 until canvas.textHistoryCount).map { canvas.getDrawnTextEvent(it).text })
    }

    @Implementation
    protected fun writeTo(out: OutputStream) {
        val text = StringBuilder("%PDF-1.4\n")
        // Pages are numbered from 1, and each text ends with a newline, so a text that itself
        // holds a newline spans several lines.
        pages.forEachIndexed { i, texts -> text.append("% page ${i + 1}\n").append(texts.joinToString("") { "$it\n" }) }
        out.write(text.toString().toByteArray())
    }

    /**
     * Nothing native to release.
     */
    @Implementation
    protected fun close() {}
}
