/*
 * Event that carries the LabelPair of a clicked helper banner; BannerClickHandler creates it.
 */
package payment.spay

internal data class OnHelperBannerClickedEvent(
    val bannerData: LabelPair,
) : SdkEventBase()
