/*
 * Forwards any click on a View to the view model as a ClickObject and ignores which view was
 * clicked.
 */
package payment.spay

import android.view.View

internal class ViewClickHandler(
    private val viewModel: ViewClickViewModel,
) : (View) -> Unit {
    override fun invoke(p1: View) {
        viewModel.eventReceiver.sendClick(ClickObject)
    }
}
