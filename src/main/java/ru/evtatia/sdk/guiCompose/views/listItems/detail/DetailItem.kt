/*
 * Shows a detail row without a divider, built on ItemImageIconView with leadingIcon as its
 * painter; a null title is passed on as an empty string.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.listItems.icon.ItemImageIconView

/**
 * Row with an icon at the start and a title (empty when null).
 */
@Composable
fun DetailItem(title: String?, leadingIcon: Painter, modifier: Modifier = Modifier) {
    ItemImageIconView(title = title.orEmpty(), modifier = modifier, painter = leadingIcon, showDivider = false)
}
