/*
 * Jetpack Compose UI for entering an email confirmation code, driven entirely by an
 * EmailConfirmUiState plus the product type, process type and optional remote config passed in by
 * the caller. EmailConfirmScreen builds the scaffold, top bar and notice host, then hands a
 * Content state to ContentState, which arranges the title, optional email details, code field,
 * resend timer, forgot link, offers checkbox and confirm button. User actions go back up only
 * through the lambda parameters. The screen keeps two pieces of local Compose state: the text
 * being typed and the offers checkbox value.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import kotlinx.coroutines.flow.Flow
import ru.evtatia.sdk.auth.Config.ProductType
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.email.confirm.presentation.EmailConfirmUiState.Content
import ru.evtatia.sdk.auth.email.confirm.presentation.EmailConfirmUiState.Init
import ru.evtatia.sdk.auth.ui.compose.ProgressIndicator
import ru.evtatia.sdk.auth.ui.compose.ResendTimerButton
import ru.evtatia.sdk.auth.ui.compose.TopBarHelpItem
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButton
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButton
import ru.evtatia.sdk.guiCompose.views.form.FormFieldView as TextInput
import ru.evtatia.sdk.guiCompose.views.listItems.detail.DetailItem
import ru.evtatia.sdk.guiCompose.views.listItems.other.CheckboxItem
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeState
import ru.evtatia.sdk.guiCompose.views.topbar.TopBar as TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.CollectEffects

@Composable
internal fun EmailConfirmScreen(
    state: EmailConfirmUiState,
    notices: Flow<Notice>,
    enabled: Boolean,
    config: RemoteConfig?,
    processType: ProcessType,
    productType: ProductType,
    onAnotherEmail: () -> Unit,
    onCodeChanged: (String) -> Unit,
    onOffersChecked: (Boolean) -> Unit,
    onReload: () -> Unit,
    onConfirm: () -> Unit,
    onHelp: () -> Unit,
    onForgot: () -> Unit,
    onBack: () -> Unit,
) {
    // The snackbar host state is remembered so the same instance survives recomposition;
    // noticesState wraps it, and NoticeHost below renders from the same pair.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticesState = rememberNoticeState(snackbarHostState)
    // Each Notice emitted by the flow is shown through noticesState, so messages reach the
    // snackbar host that the Scaffold draws.
    CollectEffects(notices) { notice -> notice.show(noticesState) }

    Scaffold(
        modifier = Modifier
            .imePadding(),
        topBar = {
            TopBar(state, productType, onBack, onHelp)
        },
        snackbarHost = { NoticeHost(snackbarHostState, noticesState) },
        backgroundColor = YooTheme.colors.backgroundColor,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
        ) {
            // Init draws nothing inside the body, leaving only the top bar, whose help action is
            // hidden in that state.
            when(state) {
                is Init -> {  }
                is Content -> ContentState(state, enabled, config, processType, productType, onAnotherEmail, onCodeChanged, onOffersChecked, onReload, onConfirm, onForgot)
            }
        }
    }
}

@Composable
private fun TopBar(
    uiState: EmailConfirmUiState,
    productType: ProductType,
    onBack: () -> Unit,
    onHelpClick: () -> Unit,
) {
    TopBarDefault(
        title = "",
        onBack = onBack,
        actions = {
            if (uiState is Content && productType != ProductType.WEBBANKIR) {
                TopBarHelpItem(onHelpClick, !uiState.isProgress)
            }
        }
    )
}

@Composable
private fun ContentState(
    state: Content,
    enabled: Boolean,
    config: RemoteConfig?,
    processType: ProcessType,
    productType: ProductType,
    onAnotherEmail: () -> Unit,
    onCodeChanged: (String) -> Unit,
    onOffersChecked: (Boolean) -> Unit,
    onReload: () -> Unit,
    onConfirm: () -> Unit,
    onForgot: () -> Unit,
) {
    // The outer column fills the space and scrolls, so the form stays reachable when the IME
    // padding shrinks the available height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        Column {
            TitleText(config)
            // For WEBBANKIR outside password recovery, the target email and a link to use another
            // address are shown above the code field; the same condition gates the offers checkbox
            // further down.
            if (productType == ProductType.WEBBANKIR && processType != ProcessType.PASSWORD_RECOVERY) {
                EmailInfo(state, config, state.email, onAnotherEmail)
            }

            // The code field is disabled during progress so the code cannot change while it is
            // being checked.
            InputView(state.confirmCode, processType, config, state.email, state.failure, !state.isProgress, onCodeChanged)

            ResendTimerButton(
                modifier = Modifier
                    .padding(
                        start   = YooTheme.dimens.xxl,
                        top     = YooTheme.dimens.m,
                        end     = YooTheme.dimens.xxl
                    ),
                clickText = R.string.auth_email_confirm_retry_action_text,
                timerText = R.string.auth_email_confirm_retry_timer_text,
                initValue = state.nextAvailableFrom,
                enabled = !state.isProgress,
                onClick = onReload,
            )
            // The forgot action is offered only on non-WEBBANKIR products during a CHANGE_EMAIL
            // process, and only when the caller passes enabled as true.
            if (productType != ProductType.WEBBANKIR && processType == ProcessType.CHANGE_EMAIL && enabled) {
                FlatButton(
                    text = stringResource(R.string.auth_email_confirm_forgot),
                    modifier = Modifier
                        .padding(
                            start   = YooTheme.dimens.xxl,
                            top     = YooTheme.dimens.m,
                            end     = YooTheme.dimens.xxl
                        ),
                    onClick = onForgot,
                )
            }
            if (productType == ProductType.WEBBANKIR && processType != ProcessType.PASSWORD_RECOVERY) {
                // The checkbox value lives only in local state, starting at true rather than
                // coming from the UI state, and it is remembered only while this branch stays in
                // composition.
                val offersChecked = remember { mutableStateOf(true) }
                // On a tap the value is flipped first and the new value is then reported, so the
                // first tap sends false to onOffersChecked.
                CheckboxItem(
                    modifier = Modifier
                        .padding(
                            top = YooTheme.dimens.xxl
                        ),
                    checked = offersChecked.value,
                    text = config?.emailConfirmOffersTitle ?: "",
                    enabled = !state.isProgress,
                    style = YooTheme.typography.caption,
                    onClick = {
                        offersChecked.value = !offersChecked.value
                        onOffersChecked(offersChecked.value)
                    }
                )
            }
        }
        ConfirmButton(
            enabled = state.isConfirmEnabled,
            progress = state.isProgress,
            onClick = onConfirm,
        )
    }
    // ProgressIndicator is placed after the column inside the parent Box, so when visible it is
    // drawn over the form.
    ProgressIndicator(isVisible = state.isProgress)
}

@Composable
private fun TitleText(config: RemoteConfig?) {
    // A title from the remote config wins; the bundled string resource is used only when config or
    // its title is null.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = YooTheme.dimens.m),
        text = config?.emailConfirmScreenTitle
            ?: stringResource(R.string.auth_email_confirm_screen_title),
        style = YooTheme.typography.title,
    )
}

@Composable
private fun EmailInfo(state: Content, config: RemoteConfig?, email: String?, onClick: () -> Unit) {
    // With no config the description falls back to an empty string, so the text takes up its
    // padding but shows nothing.
    Text(
        text = config?.emailConfirmScreenDescription ?: "",
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = YooTheme.dimens.xl)
            .padding(horizontal = YooTheme.dimens.m),
        color = YooTheme.colors.textBody,
        style = YooTheme.typography.primaryText,
    )

    DetailItem(
        title = email,
        leadingIcon = painterResource(id = R.drawable.ic_contact_l),
    )

    // This text acts as a button for choosing another email and stops responding to clicks while a
    // request is in progress.
    Text(
        text = config?.emailConfirmScreenOtherEmailTitle ?: "",
        modifier = Modifier
            .padding(
                start   = YooTheme.dimens.m,
                top     = YooTheme.dimens.xxl,
                end     = YooTheme.dimens.m
            )
            .clickable(
                enabled = !state.isProgress,
                role = Role.Button,
                onClick = onClick,
            ),
        color = YooTheme.colors.theme.tint.accent,
        style = YooTheme.typography.secondaryText,
    )
}

@Composable
private fun InputView(
    code: String,
    processType: ProcessType,
    config: RemoteConfig?,
    email: String,
    failure: String?,
    enabled: Boolean,
    onChange: (String) -> Unit
) {
    // The typed code is held locally and seeded from code only on first composition, because
    // remember has no key; later changes to state.confirmCode do not overwrite what the user has
    // typed.
    var codeState by remember { mutableStateOf(code) }
    TextInput(
        value = codeState,
        onValueChange = {
            codeState = it
            onChange(it)
        },
        modifier = Modifier
            .padding(top = YooTheme.dimens.xl)
            .padding(horizontal = YooTheme.dimens.m),
        label = when (processType) {
            // Password recovery always uses the bundled label formatted with the email; other
            // processes prefer the config label and fall back to that same resource.
            ProcessType.PASSWORD_RECOVERY -> stringResource(R.string.auth_email_confirm_label, email)
            else -> config?.emailConfirmLabel ?: stringResource(R.string.auth_email_confirm_label, email)
        },
        errorText = failure,
        enabled = enabled,
        singleLine = true,
    )
}

@Composable
private fun ColumnScope.ConfirmButton(
    enabled: Boolean,
    progress: Boolean,
    onClick: () -> Unit,
) {
    // Pushes the button to the bottom of the column
    Spacer(modifier = Modifier.weight(1f))
    // The button shows its loading look while progress is true, and isConfirmEnabled from the
    // state decides whether it can be pressed.
    PrimaryButton(
        text = stringResource(R.string.auth_email_confirm_action_text),
        modifier = Modifier
            .fillMaxWidth()
            .padding(YooTheme.dimens.m),
        isLoading = progress,
        enabled = enabled,
        onClick = onClick,
    )
}
