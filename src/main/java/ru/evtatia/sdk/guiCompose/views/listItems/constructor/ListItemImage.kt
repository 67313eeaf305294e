/*
 * Models the picture on the left of a list item as a closed set of variants. Three variants draw a
 * painter clipped to an IconShape, and Value shows text instead. Every variant exposes an optional
 * badge, so callers can read it without matching on the variant.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShape

sealed class ListItemImage() {
    /**
     * A null value means no badge is drawn over the image.
     */
    abstract val badgePainter: Painter?
    data class VectorPrimary(
        val painter: Painter,
        val iconShapeType: IconShape,
        override val badgePainter: Painter?,
    ) : ListItemImage()

    data class VectorFade(
        val painter: Painter,
        val iconShapeType: IconShape,
        override val badgePainter: Painter?,
    ) : ListItemImage()

    data class Image(
        val painter: Painter,
        val iconShapeType: IconShape,
        override val badgePainter: Painter?,
    ) : ListItemImage()

    data class Value(
        val text: String,
        override val badgePainter: Painter?,
    ) : ListItemImage()
}
