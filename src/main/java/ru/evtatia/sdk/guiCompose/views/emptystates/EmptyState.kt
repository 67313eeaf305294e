/*
 * Draws a centred placeholder column: a 56 dp icon in the secondary text colour, then whichever
 * title, text and action button were given. Each optional part is left out when its argument is
 * null. The spacing above each part comes from the theme: 16 dp before the title and the button, 8
 * dp before the text.
 */
package ru.evtatia.sdk.guiCompose.views.emptystates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButton

/**
 * Centred icon, title and text, with an optional action button.
 */
@Composable
fun EmptyState(
    modifier: Modifier = Modifier,
    icon: Painter,
    title: String? = null,
    text: String? = null,
    buttonText: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // Arrangement.Center centres vertically only when modifier gives the column more height than
    // its content, for example with fillMaxSize.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(56.dp), tint = YooTheme.colors.text.secondary)
        // A null title is skipped entirely, but an empty string still adds its top padding.
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.padding(top = YooTheme.dimens.m),
                style = YooTheme.typography.title,
                color = YooTheme.colors.text.primary,
                textAlign = TextAlign.Center,
            )
        }
        if (text != null) {
            Text(
                text = text,
                modifier = Modifier.padding(top = YooTheme.dimens.xs),
                style = YooTheme.typography.body,
                color = YooTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
            )
        }
        // The button needs both a label and an action; with only one of them no button is drawn.
        if (buttonText != null && onAction != null) {
            FlatButton(text = buttonText, modifier = Modifier.padding(top = YooTheme.dimens.m), onClick = onAction)
        }
    }
}
