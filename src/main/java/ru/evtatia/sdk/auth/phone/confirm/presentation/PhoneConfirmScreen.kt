/*
 * Builds the phone confirmation screen from a PhoneConfirmUiState and forwards every user action
 * through the callbacks it is given. A single scroll state is shared by the content column, which
 * scrolls it, and the top bar, which reads it to decide whether to show its divider. Notices
 * arrive on a channel and are shown through a notice state bound to the same snackbar host that
 * the Scaffold displays. The Init state draws an empty centred Box. The Content state draws the
 * code form, the optional forgot button, the resend timer and a progress overlay.
 */
package ru.evtatia.sdk.auth.phone.confirm.presentation

import kotlinx.coroutines.channels.ReceiveChannel
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.themeBackgroundColor
import ru.evtatia.sdk.auth.acceptTerms.presentation.themeTextColor
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.ui.compose.ProgressIndicator
import ru.evtatia.sdk.auth.ui.compose.ResendTimerButton
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButton
import ru.evtatia.sdk.guiCompose.views.form.CodeInput
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeState
import ru.evtatia.sdk.guiCompose.views.topbar.TopBar
import ru.evtatia.sdk.marchcompose.extensions.CollectEffects as ObserveAsEffect
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.Arrangement

/**
 * Holds no state of its own apart from remembered UI objects; every value shown comes from state,
 * and every action goes out through the callbacks.
 */
@Composable
fun PhoneConfirmScreen(
    state: PhoneConfirmUiState,
    notices: ReceiveChannel<Notice>,
    processType: ProcessType,
    productType: Config.ProductType,
    onBack: () -> Unit,
    onReload: () -> Unit,
    onValueChange: (String) -> Unit,
    onHelpClick: () -> Unit,
    onForgot: () -> Unit,
) {
    // Remembered so the host survives recomposition; the notice state and NoticeHost both use this
    // one instance, which is what makes shown notices appear.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeState = rememberNoticeState(snackbarHostState)
    // Hoisted to this level rather than created in ContentState, so the top bar and the scrolling
    // column observe the same position.
    val scrollState = rememberScrollState()
    // The top bar divider is shown once the content has been scrolled
    val canScroll by remember {
        // derivedStateOf makes readers recompose only when the boolean changes: moving from 10 to
        // 40 px leaves it true, while going from 0 to 1 px flips it.
        derivedStateOf { scrollState.value > 0 }
    }

    // Each notice received from the channel is passed to show with noticeState, so it appears in
    // the snackbar host set up below.
    ObserveAsEffect(notices) {
        it.show(noticeState)
    }

    // imePadding shrinks the Scaffold by the keyboard height, so the code input and the resend
    // button are not hidden behind the keyboard.
    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = {
            TopBar(
                onBack = onBack,
                titleContent = {
                    AuthenticatingToText(state)
                    HelpButton(productType, onHelpClick)
                },
                showDivider = canScroll
            )
        },
        snackbarHost = {
            NoticeHost(snackbarHostState, noticeState)
        },
        backgroundColor = YooTheme.themeBackgroundColor(),
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                // Init adds nothing to the Box; only Content builds the form, so no fields appear
                // until the state switches to Content.
                when (state) {
                    is PhoneConfirmUiState.Init -> Unit
                    is PhoneConfirmUiState.Content -> ContentState(
                        scrollState = scrollState,
                        state = state,
                        processType = processType,
                        onValueChange = onValueChange,
                        onReload = onReload,
                        onForgot = onForgot
                    )
                }
            }
        }
    )
}


/**
 * Called inside the centred Box, so the progress indicator emitted after the Column is a sibling
 * drawn on top of it.
 */
@Composable
private fun ContentState(
    scrollState: ScrollState,
    state: PhoneConfirmUiState.Content,
    processType: ProcessType,
    onValueChange: (String) -> Unit,
    onReload: () -> Unit,
    onForgot: () -> Unit,
) {
    // SpaceBetween puts the inner column first and the resend button last, spreading any spare
    // height between them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = YooTheme.dimens.contentPadding),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            TitleText(stringResource(R.string.auth_phone_confirm_title))
            // The value passed after codeLength is the inverse of isProgress, so it is false while
            // a request is running.
            CodeInput(
                state.confirmCode,
                Modifier
                    .padding(top = YooTheme.dimens.codeInputSpacing)
                    .testTag("PhoneConfirmTestTags.smsCodeInput"),
                state.codeLength,
                !state.isProgress,
                { onValueChange(it) }
            )
            // Emits nothing when failure is null, so no empty gap takes up space under the input.
            CodeErrorText(state.failure)
            // The description is shown only when the phone is known; it is formatted into the
            // string resource.
            state.phone?.let {
                DescriptionText(stringResource(R.string.auth_phone_confirm_description, it))
            }
            // The forgot action is offered only when the process type is CHANGE_EMAIL.
            if (processType == ProcessType.CHANGE_EMAIL) {
                FlatButton(
                    stringResource(R.string.auth_phone_confirm_forgot),
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = YooTheme.dimens.contentPadding,
                            top = YooTheme.dimens.contentPadding,
                            end = YooTheme.dimens.contentPadding
                        )
                        .testTag("PhoneConfirmTestTags.forgotButton"),
                    onClick = onForgot
                )
            }
        }
        // Takes the action and timer string resources, the time from which a resend is allowed and
        // the same inverted progress flag; onReload runs when it is clicked.
        ResendTimerButton(
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = YooTheme.dimens.contentPadding)
                .testTag("PhoneConfirmTestTags.resendSmsButton"),
            R.string.auth_phone_confirm_retry_action_text,
            R.string.auth_phone_confirm_retry_timer_text,
            state.nextAvailableFrom,
            !state.isProgress,
            onReload
        )
    }
    // Drawn after the Column, so it sits above the form and is centred by the Box alignment.
    ProgressIndicator(state.isProgress)
}

/**
 * Centred title in the primary text colour with the title typography.
 */
@Composable
private fun TitleText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("PhoneConfirmTestTags.titleText"),
        color = YooTheme.colors.text.primary,
        textAlign = TextAlign.Center,
        style = YooTheme.typography.title
    )
}

/**
 * Limited to two lines with an ellipsis, so a long formatted phone string cannot push the form
 * down.
 */
@Composable
private fun DescriptionText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = YooTheme.dimens.descriptionSpacing)
            .testTag("PhoneConfirmTestTags.descriptionText"),
        color = YooTheme.themeTextColor(),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = YooTheme.typography.body
    )
}

/**
 * Uses the error colour and caption style, and caps the message at two lines.
 */
@Composable
private fun CodeErrorText(failure: String?) {
    if (failure != null) {
        Text(
            text = failure,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = YooTheme.dimens.codeErrorSpacing)
                .testTag("PhoneConfirmTestTags.codeErrorText"),
            color = YooTheme.colors.text.error,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = YooTheme.typography.caption
        )
    }
}
