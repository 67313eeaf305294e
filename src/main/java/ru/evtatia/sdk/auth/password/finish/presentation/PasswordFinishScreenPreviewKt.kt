/*
 * Compose previews of the finish screen in each of its two UI states, wrapped in the theme with a
 * fixed palette and given an idle notice channel and no-op callbacks.
 */
package ru.evtatia.sdk.auth.password.finish.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.ui.compose.getWebbankirPalette
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.auth.acceptTerms.presentation.Notice

@Composable
private fun PasswordFinishScreenContentPreview() {
    // The channel is remembered and nothing is ever sent to it, so no notice appears in the
    // preview.
    val notices = remember { Channel<Notice>() }
    YooTheme(palette = getWebbankirPalette()) {
        PasswordFinishScreen(
            state = PasswordFinishUiState.Content,
            notices = notices,
            onBack = {},
            onActionClick = {}
        )
    }
}

@Composable
private fun PasswordFinishScreenLoginPreview() {
    val notices = remember { Channel<Notice>() }
    YooTheme(palette = getWebbankirPalette()) {
        PasswordFinishScreen(
            state = PasswordFinishUiState.Login,
            notices = notices,
            onBack = {},
            onActionClick = {}
        )
    }
}
