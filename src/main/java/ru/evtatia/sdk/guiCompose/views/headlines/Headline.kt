/*
 * Shows a section title in the headline style across the full width.
 */
package ru.evtatia.sdk.guiCompose.views.headlines

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** Section title. */
@Composable
fun Headline(text: String, modifier: Modifier = Modifier) {
    // fillMaxWidth comes before padding, so the 16 dp horizontal and 12 dp vertical padding lie
    // inside the full width.
    Text(
        text = text,
        modifier = modifier.fillMaxWidth().padding(horizontal = YooTheme.dimens.m, vertical = YooTheme.dimens.s),
        style = YooTheme.typography.headline,
        color = YooTheme.colors.text.primary,
    )
}
