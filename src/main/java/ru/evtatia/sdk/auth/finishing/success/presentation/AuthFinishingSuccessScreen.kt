/*
 * Draws the screen that ends an authorization flow in one of three states: a loading spinner, an
 * error with a retry button, or a request to allow an application access.
 * AuthFinishingSuccessScreen picks the branch from the UI state and hands each branch only the
 * callbacks it needs. Notices arriving on the flow are shown through a snackbar host that belongs
 * to the Scaffold. The close button in the top bar appears in every state except Content, so on
 * the access request the user leaves by accepting or rejecting.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.flow.Flow
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButton
import ru.evtatia.sdk.guiCompose.views.buttons.SecondaryButton
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyState as EmptyStateWidget
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost as NoticeAlert
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeState
import ru.evtatia.sdk.guiCompose.views.topbar.TopBar as Bar
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarBackButton
import ru.evtatia.sdk.marchcompose.extensions.CollectEffects as CollectAsEffect
import androidx.compose.foundation.layout.systemBarsPadding

@Composable
fun AuthFinishingSuccessScreen(
    state: AuthFinishingSuccessUiState,
    notices: Flow<Notice>,
    onReject: () -> Unit,
    onAccess: () -> Unit,
    onReloadAccount: () -> Unit,
    onReloadAcquire: () -> Unit,
    onBack: () -> Unit
) {
    // Remembered so the same host outlives recomposition; the notice state and the NoticeAlert
    // host below must share this one instance or shown notices would not reach the Scaffold.
    val hostState = remember { SnackbarHostState() }
    val snackBarState = rememberNoticeState(hostState)
    // Every incoming notice is passed to the alert state
    CollectAsEffect(notices) { notice -> notice.show(snackBarState) }

    // Title is empty, and navigationIcon becomes null only for Content, while onBack is still
    // passed to Bar in every state.
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            Bar(
                title = "",
                navigationIcon = if (state !is AuthFinishingSuccessUiState.Content) {
                    { TopBarBackButton(onBack, painterResource(id = R.drawable.ic_close_m)) }
                } else null,
                onBack = onBack
            )
        },
        snackbarHost = { NoticeAlert(hostState, snackBarState) },
        backgroundColor = YooTheme.palette.background.main
    ) { internalPadding ->
        Box(
            modifier = Modifier
                .padding(internalPadding)
                .fillMaxSize()
        ) {
            // Each branch fills the padded Box; only ProgressState uses the BoxScope, to centre
            // itself.
            when (state) {
                is AuthFinishingSuccessUiState.Content -> {
                    ContentState(state, onReject, onAccess)
                }
                is AuthFinishingSuccessUiState.Error -> {
                    ErrorState(state, onReloadAccount, onReloadAcquire)
                }
                is AuthFinishingSuccessUiState.Progress -> {
                    ProgressState()
                }
            }
        }
    }
}

/**
 * The BoxScope receiver is what makes align(Alignment.Center) available, so this can only be
 * called inside a Box.
 */
@Composable
private fun BoxScope.ProgressState() {
    CircularProgressIndicator(
        modifier = Modifier
            .padding(horizontal = YooTheme.sizes.extraBigSpacingValue)
            .size(YooTheme.sizes.veryLegacyBigSpacingValue)
            .align(Alignment.Center),
        color = YooTheme.palette.icon.secondary,
        strokeWidth = YooTheme.sizes.borderRegular
    )
}

@Composable
private fun ErrorState(
    state: AuthFinishingSuccessUiState.Error,
    onReloadAccount: () -> Unit,
    onReloadAcquire: () -> Unit
) {
    // Shows the failure text from the state under the same close icon used in the top bar.
    EmptyStateWidget(
        modifier = Modifier.fillMaxSize(),
        icon = painterResource(R.drawable.ic_close_m),
        text = state.failure,
        buttonText = stringResource(R.string.auth_action_try_again),
        onAction = when (state) {
            is AuthFinishingSuccessUiState.Error.ErrorAccount -> onReloadAccount
            is AuthFinishingSuccessUiState.Error.ErrorAcquire -> onReloadAcquire
        }
    )
}

/**
 * The information Column takes weight 1f, so it fills the leftover height and pushes both buttons
 * to the bottom of the screen.
 */
@Composable
private fun ContentState(
    content: AuthFinishingSuccessUiState.Content,
    onReject: () -> Unit,
    onAccess: () -> Unit
) {
    // Content
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Information
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The subtitle string is formatted with the application title as its single argument.
            val inter = stringResource(id = R.string.auth_allow_access_subtitle, content.applicationInfo.title)
            // Titles from all scopes are flattened into one list, and each becomes its own dash
            // line ending in a newline. For example, scopes with titles [A, B] and [C] give "—
            // A\n— B\n— C\n"; with no titles the result is an empty string.
            val titles = content.applicationInfo.scopes.flatMap { it.titles }.joinToString("", transform = { "\u2014 $it\n" })
            // Joined with no separator, so any space or line break between subtitle and list must
            // come from the subtitle resource.
            val usesText = inter + titles
            Text(
                modifier = Modifier
                    .padding(horizontal = YooTheme.sizes.legacyExtraBigSpacingValue),
                text = stringResource(id = R.string.auth_allow_access_title),
                style = YooTheme.typography.header
            )
            // Has top padding but no bottom padding, unlike the header, which has only horizontal
            // padding.
            Text(
                modifier = Modifier
                    .padding(
                        top = YooTheme.sizes.legacyExtraBigSpacingValue,
                        start = YooTheme.sizes.legacyExtraBigSpacingValue,
                        end = YooTheme.sizes.legacyExtraBigSpacingValue
                    ),
                text = usesText,
                style = YooTheme.typography.paragraph.copy(color = YooTheme.palette.text.secondary)
            )
        }
        // Buttons
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = YooTheme.sizes.legacyExtraBigSpacingValue,
                    end = YooTheme.sizes.legacyExtraBigSpacingValue,
                    bottom = YooTheme.sizes.legacyExtraBigSpacingValue
                ),
            text = stringResource(id = R.string.auth_allow_access_positive_action),
            onClick = onAccess
        )
        // Placed below the primary button with the same width and padding, so reject sits at the
        // very bottom.
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = YooTheme.sizes.legacyExtraBigSpacingValue,
                    end = YooTheme.sizes.legacyExtraBigSpacingValue,
                    bottom = YooTheme.sizes.legacyExtraBigSpacingValue
                ),
            text = stringResource(id = R.string.auth_allow_access_negative_action),
            onClick = onReject
        )
    }
}
