package payment.spay

/** A string resource with its format arguments; arguments that are texts themselves are resolved first. */
data class ResourceText(
    val resId: Int,
    val args: List<Any?>,
) : SdkMarker

/** A text given as a value. */
data class TextValue(
    val value: Any?,
) : SdkMarker
