/*
 * Renders a caption-sized text label whose fill or outline comes from the theme's primary tint,
 * picked by the style, and fades the whole label when disabled.
 */
package ru.evtatia.sdk.guiCompose.views.tags

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** Small rounded label; [tagButtonStyle] picks its colours. */
@Composable
fun TagButton(value: String, isEnabled: Boolean, tagButtonStyle: TagStyle) {
    val shape = RoundedCornerShape(YooTheme.dimens.cornerRadius)
    val tint = YooTheme.colors.theme.tint.primary
    // All styles share one rounded shape: NORMAL fills with the full tint, FADE with the tint at
    // 10% alpha, STROKE draws only a 1dp tinted outline, and INVERSE fills with the inversion text
    // colour.
    val modifier = when (tagButtonStyle) {
        TagStyle.NORMAL -> Modifier.background(tint, shape)
        TagStyle.FADE -> Modifier.background(tint.copy(alpha = 0.1f), shape)
        TagStyle.STROKE -> Modifier.border(1.dp, tint, shape)
        TagStyle.INVERSE -> Modifier.background(YooTheme.colors.textInversion, shape)
    }
    // Alpha is applied before padding, so a disabled label at 0.3 fades the background and the
    // text together. Only NORMAL sets the inversion text colour; the other styles inherit theirs.
    Text(
        text = value,
        modifier = modifier.alpha(if (isEnabled) 1f else 0.3f).padding(horizontal = YooTheme.dimens.xs, vertical = YooTheme.dimens.xxs),
        style = YooTheme.typography.caption,
        color = if (tagButtonStyle == TagStyle.NORMAL) YooTheme.colors.textInversion else Color.Unspecified,
    )
}
