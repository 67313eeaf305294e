// Stand-in for the view-to-PDF library the protocol screens use (its document builder; the app calls it
// as app.pdf.ProtocolDialogBuilder and, obfuscated, O4.a_2), which the registry here does not serve.
// android.graphics.pdf.PdfDocument does the work: one PDF page per added page view. Only what the
// callers use.
package app.pdf

import android.content.Context
import android.graphics.pdf.PdfDocument
import android.view.View
import app.pdf.page.ProtocolPageBase
import java.io.File

class ProtocolDialogBuilder(private val context: Context) {

    enum class Orientation { PORTRAIT }

    interface Callback {
        fun onSuccess(file: File)
        fun onError(e: Exception)
    }

    private val pages = ArrayList<ProtocolPageBase>()
    private var width = 0
    private var height = 0
    private var fileName = ""
    private var outputDir: File? = null
    private var callback: Callback? = null

    // The pages are rendered at once on the calling thread, so there is no progress dialog to
    // title and nothing to share: these settings are taken and not used.
    fun setTitle(title: Int) {}
    fun setMessage(message: Int) {}
    fun setOrientation(orientation: Orientation) {}
    fun setShareEnabled(enabled: Boolean) {}

    /** Size of each page's view in pixels; the PDF page gets the same size in points at the screen's density. */
    fun setWidth(width: Int) { this.width = width }
    fun setHeight(height: Int) { this.height = height }
    fun setFileName(name: String) { fileName = name }
    fun setOutputDir(dir: File?) { outputDir = dir }
    fun setCallback(callback: Callback) { this.callback = callback }
    fun addPage(page: ProtocolPageBase) { pages.add(page) }

    /** Writes <output dir>/<file name>.pdf and reports the file, or the failure, to the callback. */
    fun show(context: Context?) {
        val document = PdfDocument()
        try {
            val scale = 72f / this.context.resources.displayMetrics.densityDpi
            pages.forEachIndexed { index, page ->
                val view = page.createView()
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
                view.layout(0, 0, width, height)
                val info = PdfDocument.PageInfo.Builder((width * scale).toInt(), (height * scale).toInt(), index + 1).create()
                val pdfPage = document.startPage(info)
                pdfPage.canvas.scale(scale, scale)
                view.draw(pdfPage.canvas)
                document.finishPage(pdfPage)
            }
            val file = File(outputDir, "$fileName.pdf")
            file.outputStream().use { document.writeTo(it) }
            callback?.onSuccess(file)
        } catch (e: Exception) {
            callback?.onError(e)
        } finally {
            document.close()
        }
    }
}
