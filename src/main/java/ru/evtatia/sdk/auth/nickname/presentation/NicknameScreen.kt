/*
 * Builds the nickname entry screen in Compose: a scaffold with a back-arrow top bar and a notice
 * snackbar host, around a scrolling title and text field above a bottom action button. The caller
 * owns the state: it passes a NicknameUiState.Content, gets edits through onNicknameChanged and
 * taps through onActionClick. Notices come over a channel and are shown through the snackbar host
 * state that the scaffold renders.
 */
package ru.evtatia.sdk.auth.nickname.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import kotlinx.coroutines.channels.ReceiveChannel

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButton as Button
import ru.evtatia.sdk.guiCompose.views.form.FormFieldView as TextField
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeState as rememberNoticeHostState
import ru.evtatia.sdk.guiCompose.views.topbar.TopBar
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarBackButton
import ru.evtatia.sdk.marchcompose.extensions.CollectEffects as NoticesEffect

/** Максимальное количество символов для ввода никнейма */
private const val NICKNAME_MAX_LENGTH = 100

/**
 * UI content for NicknameUiState.Content variant of NicknameUiState.
 */
@Composable
private fun ContentState(
    content: NicknameUiState.Content,
    title: String,
    onNicknameChanged: (String) -> Unit,
    onActionClick: () -> Unit,
) {
    // The field keeps its own text state, seeded from content.nickname only on first composition
    // because remember has no key, so later values from the caller do not replace what is typed.
    var nickname by remember { mutableStateOf(content.nickname) }
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives this column all height left after the button, so the button stays at
        // the bottom while title and field scroll when space shrinks, e.g. with the keyboard open.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Text(
                text = title,
                style = YooTheme.typography.titleLarge,
                modifier = Modifier
                    .padding(horizontal = YooTheme.dimens.spacing)
                    .testTag("NicknameScreenTestTags.titleText"),
            )
            TextField(
                value = nickname,
                onValueChange = {
                    if (it.length <= NICKNAME_MAX_LENGTH) {
                        // Edits over NICKNAME_MAX_LENGTH are dropped whole: pasting 101 characters
                        // into an empty field leaves it empty and skips the callback instead of
                        // cutting to 100.
                        nickname = it
                        onNicknameChanged(it)
                    }
                },
                label = stringResource(id = R.string.auth_nickname_input_label),
                enabled = !content.isProgress,
                modifier = Modifier
                    .padding(
                        start = YooTheme.dimens.spacing,
                        top = YooTheme.dimens.inputTopSpacing,
                        end = YooTheme.dimens.spacing,
                    )
                    .testTag("NicknameScreenTestTags.nicknameInput"),
                singleLine = true,
            )
        }
        // Enabled reads content.nickname, not the local text, so the button unlocks only after the
        // caller passes the edited nickname back in a new Content; while isProgress is true it
        // shows a loader and the field is locked.
        Button(
            text = stringResource(id = R.string.auth_nickname_action_text),
            modifier = Modifier
                .padding(
                    start = YooTheme.dimens.spacing,
                    top = YooTheme.dimens.buttonTopSpacing,
                    end = YooTheme.dimens.spacing,
                    bottom = YooTheme.dimens.spacing,
                )
                .fillMaxWidth()
                .testTag("NicknameScreenTestTags.submitButton"),
            isLoading = content.isProgress,
            enabled = content.nickname.isNotEmpty(),
            onClick = onActionClick,
        )
    }
}

/**
 * Nickname screen
 * @param content Content of the screen.
 * @param notices Channel with the notices.
 * @param title Screen title.
 * @param onNicknameChanged Nickname input change callback.
 * @param onActionClick Action button click callback.
 * @param onBack Back button click listener.
 */
@Composable
fun NicknameScreen(
    content: NicknameUiState.Content,
    notices: ReceiveChannel<Notice>,
    title: String,
    onNicknameChanged: (String) -> Unit,
    onActionClick: () -> Unit,
    onBack: () -> Unit,
) {
    // One snackbar state, remembered across recompositions, is shared by the notice host state and
    // the scaffold's NoticeHost, so notices shown here appear in that slot.
    val noticeState = remember { SnackbarHostState() }
    val noticeHost = rememberNoticeHostState(noticeState)

    // Each Notice received from the channel is shown through noticeHost.
    NoticesEffect(notices) {
        it.show(noticeHost)
    }

    // imePadding shrinks the scaffold by the keyboard height; the top bar title is empty because
    // the title is drawn in the content.
    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = {
            TopBar(
                title = "",
                onBack = onBack,
                navigationIcon = { TopBarBackButton(onClick = onBack) },
            )
        },
        snackbarHost = {
            NoticeHost(
                snackbarHostState = noticeState,
                noticeState = noticeHost,
            )
        },
        backgroundColor = YooTheme.colors.textInversion,
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            ContentState(
                content = content,
                title = title,
                onNicknameChanged = onNicknameChanged,
                onActionClick = onActionClick,
            )
        }
    }
}
