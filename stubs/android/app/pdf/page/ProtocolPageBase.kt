// Stand-in for the page renderer of the view-to-PDF library (see app/pdf/ProtocolDialogBuilder.kt;
// obfuscated in the app as Q4.a_2): a page is a layout that onBindView fills before it is drawn.
package app.pdf.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View

abstract class ProtocolPageBase(private val context: Context?, private val layoutId: Int) {

    abstract fun onBindView(view: View)

    internal fun createView(): View =
        LayoutInflater.from(context!!).inflate(layoutId, null).also { onBindView(it) }
}
