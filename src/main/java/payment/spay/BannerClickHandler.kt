/*
 * Turns a clicked LabelPair into an OnHelperBannerClickedEvent, which it sends through the view
 * model's event receiver.
 */
package payment.spay

internal class BannerClickHandler(
    val viewModel: BannerViewModel,
) : (LabelPair) -> Unit {
    override fun invoke(p1: LabelPair) {
        viewModel.eventReceiver.sendEvent(
            event = OnHelperBannerClickedEvent(
                bannerData = p1,
            )
        )
    }
}
