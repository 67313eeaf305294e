/*
 * Shared Compose pieces for list item rows: a bottom divider, plus title and subtitle text. Both
 * text composables render through StyledText when the HTML flag is set and through plain Text
 * otherwise. Both resolve color through getTextColor and limit text to one line, or two when
 * multiline, ending with an ellipsis. Only the title also maps its style through getTextStyle and
 * adds a fixed bottom padding.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.text.StyledText

/**
 * Declared on BoxScope so that align can pin a full-width strip, dividerHeight tall, to the bottom
 * edge of the caller's Box.
 */
@Composable
@Suppress("MagicNumber")
internal fun BoxScope.ListItemDivider() {
    val divider = YooTheme.getColors().border.divider
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(YooTheme.getDimens().dividerHeight)
            .background(divider)
            .align(Alignment.BottomCenter)
    )
}

@Suppress("LongParameterList")
@Composable
fun ListItemSubtitleText(
    text: String,
    modifier: Modifier = Modifier,
    style: ListItemStyle = ListItemStyle.SECONDARY,
    color: Color? = null,
    multiline: Boolean = false,
    htmlTextEnabled: Boolean = false,
) {
    // In the HTML branch, the resolved color is copied into the subtitle typography. In the plain
    // branch, Text receives it as its own color argument over the same style.
    if (htmlTextEnabled) {
        StyledText(
            text = text,
            modifier = modifier,
            style = YooTheme.getTypography().subtitle.copy(getTextColor(style, color)),
            maxLines = if (multiline) 2 else 1,
            overflow = TextOverflow.Ellipsis,
        )
    } else {
        Text(
            text = text,
            color = getTextColor(style, color),
            modifier = modifier,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (multiline) 2 else 1,
            style = YooTheme.getTypography().subtitle,
            )
    }

}

/**
 * An explicit color always wins. Otherwise the style picks a theme text color; for example,
 * SECONDARY with a null color gives text.secondary.
 */
@Composable
private fun getTextColor(style: ListItemStyle, color: Color?): Color =
    when {
        color != null -> color
        style == ListItemStyle.PRIMARY -> YooTheme.getColors().text.primary
        style == ListItemStyle.SECONDARY -> YooTheme.getColors().text.secondary
        else -> YooTheme.getColors().text.primary
    }

@Suppress("LongParameterList")
@Composable
fun ListItemTitleText(
    text: String,
    modifier: Modifier = Modifier,
    style: ListItemStyle = ListItemStyle.PRIMARY,
    color: Color? = null,
    multiline: Boolean = false,
    htmlTextEnabled: Boolean = false,
) {
    // Both branches append the 5 dp bottom padding after the caller's modifier, so passing a
    // custom modifier does not remove it.
    if (htmlTextEnabled) {
        StyledText(
            text = text,
            modifier = modifier.padding(bottom = titleBottomPadding),
            style = getTextStyle(style).copy(getTextColor(style, color)),
            maxLines = if (multiline) 2 else 1,
            overflow = TextOverflow.Ellipsis,
        )
    } else {
        Text(
            text = text,
            modifier = modifier.padding(bottom = titleBottomPadding),
            color = getTextColor(style, color),
            overflow = TextOverflow.Ellipsis,
            maxLines = if (multiline) 2 else 1,
            style = getTextStyle(style),
        )
    }
}

/**
 * This when has no else branch, so adding a ListItemStyle entry will not compile until that entry
 * is mapped to a typography here.
 */
@Composable
private fun getTextStyle(style: ListItemStyle): TextStyle =
    when (style) {
        ListItemStyle.PRIMARY -> YooTheme.getTypography().body1
        ListItemStyle.SECONDARY -> YooTheme.getTypography().body2
    }

/**
 * Used only by the title text; subtitles get no extra spacing below them.
 */
private val titleBottomPadding = 5.dp
