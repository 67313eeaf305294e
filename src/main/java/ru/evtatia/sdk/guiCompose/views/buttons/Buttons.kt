/*
 * Provides three themed button kinds: a filled primary one with a loading mode, an outlined
 * secondary one and a text-only one. All take a caller-owned onClick and read the corner radius,
 * colours and link text style from YooTheme, so they share one look.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Main action button. While [isLoading] it shows a progress indicator in place of the text and takes no clicks.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Loading also disables the button, so repeated taps cannot send a request twice while one is
    // in flight; the disabled colours from ButtonDefaults then apply.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !isLoading,
        shape = RoundedCornerShape(YooTheme.dimens.cornerRadius),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = YooTheme.colors.theme.tint.primary,
            contentColor = YooTheme.colors.textInversion,
        ),
    ) {
        if (isLoading) {
            // Fixed 20 dp spinner with a stroke of borderRegular (2 dp by default).
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = YooTheme.dimens.borderRegular)
        } else {
            // No colour is given, so the text takes the button's content colour, textInversion.
            Text(text = text, style = YooTheme.typography.link)
        }
    }
}

/**
 * Second (or destructive) action next to a [PrimaryButton].
 */
@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(YooTheme.dimens.cornerRadius),
    ) {
        // The colour is set here because the outlined button's own content colour would otherwise
        // be used.
        Text(text = text, style = YooTheme.typography.link, color = YooTheme.colors.text.primary)
    }
}

/**
 * Text-only button.
 */
@Composable
fun FlatButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text = text, style = YooTheme.typography.link, color = YooTheme.colors.theme.tint.primary)
    }
}
