/*
 * Renders the OAuth failure screen as a Scaffold with a top bar that only offers back, a snackbar
 * host for notices, and a body chosen from the UI state. Notices arrive on a ReceiveChannel and
 * are shown through a controller built over the same SnackbarHostState that the host displays, so
 * both must share that one instance. The Content state draws an empty-state view whose single
 * button calls onActionClick.
 */
package ru.evtatia.sdk.auth.oauth.failure.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyState
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost as NoticeView
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeState as rememberNoticeController
import ru.evtatia.sdk.guiCompose.views.topbar.TopBar
import ru.evtatia.sdk.marchcompose.extensions.CollectEffects as NoticeEffect
import androidx.compose.foundation.layout.systemBarsPadding

@Composable
fun OauthFailureScreen(
    state: OauthFailureUiState,
    notices: ReceiveChannel<Notice>,
    onActionClick: () -> Unit,
    onBack: () -> Unit,
) {
    // remember keeps one SnackbarHostState across recompositions, so the controller and NoticeView
    // stay bound to the same instance.
    val noticeState = remember { SnackbarHostState() }
    val noticeController = rememberNoticeController(noticeState)
    // Each Notice passed to this callback shows itself through noticeController, which puts it in
    // the snackbar host below.
    NoticeEffect(notices) { it.show(noticeController) }

    // systemBarsPadding keeps the screen clear of the system bars, and the inner padding from
    // Scaffold then offsets the body below the top bar.
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = { TopBar(title = "", onBack = onBack) },
        backgroundColor = YooTheme.colors.background.default,
        snackbarHost = { NoticeView(snackbarHostState = noticeState, noticeState = noticeController) },
    ) { padding ->
        Box(Modifier.padding(padding)) {
            when (state) {
                is OauthFailureUiState.Content -> ContentState(
                    onActionClick = onActionClick
                )
            }
        }
    }
}

/**
 * All texts and the icon come from resources, so the button callback is the only input.
 */
@Composable
private fun ContentState(
    onActionClick: () -> Unit,
) {
    EmptyState(
        modifier = Modifier
            .padding(horizontal = YooTheme.dimens.screenPadding)
            .fillMaxWidth(),
        icon = painterResource(R.drawable.ic_close_m),
        title = stringResource(id = R.string.auth_oauth_failure_title),
        text = stringResource(id = R.string.auth_oauth_failure_subtitle),
        buttonText = stringResource(id = R.string.auth_oauth_failure_action),
        onAction = onActionClick
    )
}
