/*
 * Builds the generic list row that the other row views are assembled from. A row has an optional
 * 40 dp start image, a title column, an optional badge dot and right element, and an optional
 * divider. The title and the image are sealed choices resolved with when, so each kind has its own
 * drawing path. IconShape values become Compose shapes through a private mapping. The row takes
 * clicks only when allVideosCallback is given.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.icons.IconShape

/**
 * List row: an optional image at the start, the title, an optional right element and a divider at the bottom.
 * [allVideosCallback] is the row's click.
 */
@Composable
internal fun ListItem(
    modifier: Modifier = Modifier,
    title: ListItemTitle,
    image: ListItemImage? = null,
    rightElement: RightElement? = null,
    showDivider: Boolean = true,
    showRightBadge: Boolean = false,
    allVideosCallback: (() -> Unit)? = null,
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // Clickable comes before padding, so the whole padded row responds to taps; with no
        // callback, no click handling is added.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (allVideosCallback != null) Modifier.clickable(onClick = allVideosCallback) else Modifier)
                .padding(horizontal = YooTheme.dimens.m, vertical = YooTheme.dimens.s),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            image?.let { ListItemImageView(it) }
            // Weight 1 gives the title column the space left over, pushing the badge and the right
            // element to the end.
            Column(modifier = Modifier.weight(1f)) {
                // Large adds a subtitle line under the title; both kinds pass htmlTextEnabled on
                // to their text views.
                when (title) {
                    is ListItemTitle.Default -> ListItemTitleText(
                        text = title.title, style = title.titleType, htmlTextEnabled = title.htmlTextEnabled,
                    )
                    is ListItemTitle.Large -> {
                        ListItemTitleText(text = title.title, style = title.titleType, htmlTextEnabled = title.htmlTextEnabled)
                        ListItemSubtitleText(text = title.subtitle, htmlTextEnabled = title.htmlTextEnabled)
                    }
                }
            }
            if (showRightBadge) {
                // Badge dot: a circle of badgeSize (8 dp) in the badge tint, which is
                // theme.tint.accent.
                Box(
                    modifier = Modifier
                        .padding(start = YooTheme.dimens.xs)
                        .size(YooTheme.dimens.badgeSize)
                        .background(YooTheme.colors.badge.tint, CircleShape),
                )
            }
            // The right element is always told it is enabled.
            rightElement?.View(modifier = Modifier.padding(start = YooTheme.dimens.xs), isEnabled = true)
        }
        if (showDivider) ListItemDivider()
    }
}

@Composable
private fun ListItemImageView(image: ListItemImage) {
    // The image fills this 40 dp box; the 12 dp end padding separates it from the title.
    Box(modifier = Modifier.padding(end = YooTheme.dimens.s).size(40.dp)) {
        // Image keeps its own colours, VectorPrimary is tinted with the primary tint, VectorFade
        // is drawn at half opacity, and Value shows centred text instead of a picture.
        when (image) {
            is ListItemImage.Image ->
                Image(image.painter, null, Modifier.size(40.dp).clip(image.iconShapeType.toShape()))
            is ListItemImage.VectorPrimary ->
                Icon(image.painter, null, Modifier.size(40.dp).clip(image.iconShapeType.toShape()), tint = YooTheme.colors.theme.tint.primary)
            is ListItemImage.VectorFade ->
                Icon(image.painter, null, Modifier.size(40.dp).clip(image.iconShapeType.toShape()).alpha(0.5f))
            is ListItemImage.Value ->
                Text(image.text, Modifier.align(Alignment.Center), style = YooTheme.typography.body1)
        }
        // An optional badge icon is laid over the top-end corner at twice badgeSize (16 dp).
        image.badgePainter?.let {
            Icon(it, null, Modifier.size(YooTheme.dimens.badgeSize * 2).align(Alignment.TopEnd), tint = YooTheme.colors.badge.tint)
        }
    }
}

/**
 * ROUNDED_CORNER uses a fixed 8 dp radius, not the theme's cornerRadius.
 */
private fun IconShape.toShape() = when (this) {
    IconShape.CIRCLE -> CircleShape
    IconShape.ROUNDED_CORNER -> RoundedCornerShape(8.dp)
    IconShape.RECTANGLE -> RectangleShape
}
