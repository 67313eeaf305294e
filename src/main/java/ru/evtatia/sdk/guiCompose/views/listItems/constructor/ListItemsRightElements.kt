/*
 * Draws the right-hand accessory of a list item by dispatching each RightElement subtype to its
 * own private composable. The caller's modifier and enabled flag are passed through to that
 * composable. Disabled state is shown differently per type: detail text and icons are dimmed to
 * 0.3 alpha, a tag receives the flag, and the action icon is left out entirely.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import ru.evtatia.sdk.guiCompose.DrawableIds
import ru.evtatia.sdk.guiCompose.theme.RippleShape
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.tags.TagButton
import ru.evtatia.sdk.guiCompose.views.tags.TagStyle
import ru.evtatia.sdk.guiCompose.views.util.clickableIf

/**
 * Right [RightElement] accessory view for a list item.
 *
 * @param modifier modifier to be applied to the view.
 * @param isEnabled the property is responsible for the clickability of the view.
 */
@Composable
internal fun RightElement.View(
    modifier: Modifier,
    isEnabled: Boolean,
) {
    // The when is exhaustive over the sealed class, so a new subtype must be handled here. A tag
    // is enabled only if both the list item and the tag itself are enabled. For example, an
    // enabled row holding a Tag with enabled = false renders a disabled tag.
    when (this) {
        is RightElement.Icon -> IconRightElement(
            painter = painter,
            tint = tint,
            modifier = modifier,
            badgePainter = badgePainter,
            isEnabled = isEnabled,
        )
        is RightElement.Action -> ActionRightElement(
            modifier = modifier,
            isEnabled = isEnabled,
        )
        is RightElement.Tag -> TagRightElement(
            value = value,
            modifier = modifier,
            isEnabled = isEnabled && enabled,
            tagButtonType = tagButtonType,
        )
        is RightElement.Detail -> DetailRightElement(
            value = value,
            subvalue = subvalue,
            modifier = modifier,
            isEnabled = isEnabled,
        )
    }
}

@Composable
private fun DetailRightElement(
    value: String,
    subvalue: String?,
    modifier: Modifier,
    isEnabled: Boolean,
) {
    // Disabling dims the whole column, title and subtitle together, to 0.3 alpha rather than
    // changing the text colors.
    Column(
        modifier = modifier.alpha(if (isEnabled) 1F else 0.3F),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(YooTheme.dimens.detailSpacing),
    ) {
        ListItemTitleText(
            text = value,
        )

        // With a null subvalue the column holds one child, so the detailSpacing gap from spacedBy
        // never appears.
        if (subvalue != null) {
            ListItemSubtitleText(
                text = subvalue,
            )
        }
    }
}

@Composable
private fun TagRightElement(
    value: String,
    modifier: Modifier,
    isEnabled: Boolean,
    tagButtonType: TagStyle,
) {
    // TopStart pins the tag to the top-left of the area the caller's modifier gives, so a taller
    // row does not center it vertically.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        TagButton(
            value = value,
            isEnabled = isEnabled,
            tagButtonStyle = tagButtonType,
        )
    }
}

@Composable
private fun IconRightElement(
    painter: Painter,
    tint: Color?,
    modifier: Modifier,
    badgePainter: Painter?,
    isEnabled: Boolean,
) {
    // The box has a fixed iconElementSize and is dimmed as a whole, so the badge drawn inside it
    // fades together with the main icon.
    Box(
        modifier = modifier
            .size(YooTheme.dimens.iconElementSize)
            .alpha(if (isEnabled) 1F else 0.3F),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is clickable with a ripple only when a badge is present. A null tint falls back
        // to the theme's main content tint.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clickableIf(badgePainter != null, RippleShape),
            tint = tint ?: YooTheme.colors.content.main.tint,
        )
        // The badge always uses the theme badge tint, whatever tint the main icon was given. It is
        // clipped to a circle of badgeSize.
        if (badgePainter != null) {
            // badge is drawn over the top end corner of the icon
            Icon(
                painter = badgePainter,
                contentDescription = null,
                modifier = Modifier
                    .size(YooTheme.dimens.badgeSize)
                    .align(Alignment.TopEnd)
                    .clip(CircleShape),
                tint = YooTheme.colors.badge.tint,
            )
        }
    }
}

@Composable
private fun ActionRightElement(
    modifier: Modifier,
    isEnabled: Boolean,
) {
    // When disabled, this composes nothing at all instead of dimming, so the close icon and its
    // actionElementSize-high box take up no space.
    if (isEnabled) {
        Box(
            modifier = modifier.height(YooTheme.dimens.actionElementSize),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(DrawableIds.iconClose),
                contentDescription = null,
                tint = YooTheme.colors.content.main.tint,
            )
        }
    }
}

private val ColorWhite = Color(0XFFFFFFFF)
private val ColorBlue = Color(0XFF7C51FE)
private val ColorLightBlue = Color(0XFF72C6FF)
