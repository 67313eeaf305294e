/*
 * Previews OauthFailureScreen in the Content state with no-op callbacks and an empty local
 * channel, so no notice is shown.
 */
package ru.evtatia.sdk.auth.oauth.failure.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Composable
private fun OauthFailureScreenPreview() {
    // remember reuses this channel across recompositions.
    val notices = remember { Channel<Notice>() }
    OauthFailureScreen(
        state = OauthFailureUiState.Content,
        notices = notices,
        onActionClick = {},
        onBack = {},
    )
}
