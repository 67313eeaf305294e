/*
 * Renders NicknameScreen for the IDE preview in an idle state holding "John", with no-op callbacks
 * and a notice channel that nothing sends to.
 */
package ru.evtatia.sdk.auth.nickname.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import kotlinx.coroutines.channels.Channel

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Preview
@Composable
private fun NicknameScreenPreview() {
    // remember keeps one channel across preview recompositions.
    val notices = remember { Channel<Notice>() }
    NicknameScreen(
        content = NicknameUiState.Content(isProgress = false, nickname = "John"),
        notices = notices,
        title = stringResource(id = R.string.auth_nickname_title_change_name),
        onNicknameChanged = {},
        onActionClick = {},
        onBack = {},
    )
}
