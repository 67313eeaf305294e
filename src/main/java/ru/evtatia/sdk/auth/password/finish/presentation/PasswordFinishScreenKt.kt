/*
 * Renders the screen shown once a password change is finished, as a Scaffold with a close-icon top
 * bar, a notice host and a body picked by the UI state. Notices from the channel are collected and
 * shown through a notice state built on the same SnackbarHostState that NoticeHost reads, so both
 * must share that one instance. In the Content state the body is an empty-state message with a
 * full-width primary button below it.
 */
package ru.evtatia.sdk.auth.password.finish.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButton
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyState
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeState
import ru.evtatia.sdk.guiCompose.views.topbar.TopBar as YooTopBar
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarBackButton
import ru.evtatia.sdk.marchcompose.extensions.CollectEffects as ObserveEvents

@Composable
private fun ContentState(columnScope: ColumnScope, onActionClick: () -> Unit) {
    with(columnScope) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            EmptyState(
                modifier = Modifier.fillMaxSize(),
                icon = painterResource(R.drawable.ic_apply_m),
                title = stringResource(R.string.auth_change_password_finish_title),
                text = stringResource(R.string.auth_change_password_finish_text),
            )
        }

        // The stable dimension pads the button on start, end and bottom only, since the weighted
        // column above already supplies the space over it.
        val commonPadding = YooTheme.dimens.stable
        PrimaryButton(
            text = stringResource(R.string.auth_change_password_finish_button),
            modifier = Modifier
                .padding(
                    start = commonPadding,
                    end = commonPadding,
                    bottom = commonPadding
                )
                .fillMaxWidth(),
            onClick = onActionClick
        )
    }
}

/**
 * onBack is given both to the back button and to the top bar's own onBack, so either path calls
 * the same callback.
 */
@Composable
fun PasswordFinishScreen(
    state: PasswordFinishUiState,
    notices: ReceiveChannel<Notice>,
    onBack: () -> Unit,
    onActionClick: () -> Unit
) {
    // remember keeps one SnackbarHostState across recompositions, so noticeState and NoticeHost
    // keep pointing at the same instance.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeState = rememberNoticeState(snackbarHostState)

    // Every incoming notice is shown through the screen's notice state
    ObserveEvents(notices) { notice -> notice.show(noticeState) }

    // systemBarsPadding keeps the whole scaffold clear of the status and navigation bars, and the
    // body then adds the scaffold's own paddingValues.
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            YooTopBar(
                title = "",
                navigationIcon = { TopBarBackButton(onBack, painterResource(R.drawable.ic_close_m)) },
                onBack = onBack
            )
        },
        snackbarHost = { NoticeHost(snackbarHostState, noticeState) },
        backgroundColor = YooTheme.colors.background.default
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The when covers both UI states; for Login the body stays empty and only the top bar
            // is drawn.
            when (state) {
                is PasswordFinishUiState.Content -> ContentState(this, onActionClick)
                is PasswordFinishUiState.Login -> Unit
            }
        }
    }
}
