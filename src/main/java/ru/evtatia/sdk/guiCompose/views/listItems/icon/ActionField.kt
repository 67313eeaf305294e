/*
 * Maps an action row onto ItemImageIconView, with no divider.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Clickable row with a title and an optional tinted icon at the end.
 */
@Composable
fun ActionField(
    title: String,
    endIconTint: Color,
    endIcon: Painter?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // endIcon goes in as rightPainter, its tint as iconColor, and onClick as allVideosCallback.
    ItemImageIconView(
        title = title,
        modifier = modifier,
        rightPainter = endIcon,
        iconColor = endIconTint,
        showDivider = false,
        allVideosCallback = onClick,
    )
}
