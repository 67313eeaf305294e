package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.tags.TagStyle

/**
 * List item's model right element.
 * You can select one of following types: [Icon], [Action], [Tag], [Detail].
 */
internal sealed class RightElement {

    /**
     * Contains icon graphics.
     *
     * @property painter icon with graphics that would be shown on the right.
     * @property tint The color to tint the icon.
     * @property badgePainter icon with graphics that is shown on the icon by default placed on top end.
     */
    internal data class Icon(val painter: Painter, val tint: Color?, val badgePainter: Painter?) : RightElement()

    /**
     * Contains action icon.
     */
    data object Action : RightElement()

    /**
     * Tag with action.
     *
     * @property value tag title.
     * @property tagButtonType tag appearance, @see [TagStyle].
     * @property enabled the property is responsible for the clickability of the view.
     */
    internal data class Tag(
        val value: String,
        val enabled: Boolean,
        val tagButtonType: TagStyle,
    ) : RightElement()

    /**
     * Contains title and subtitle texts.
     *
     * @property value title text.
     * @property subvalue subtitle text.
     */
    internal data class Detail(
        val value: String,
        val subvalue: String? = null,
    ) : RightElement()
}
