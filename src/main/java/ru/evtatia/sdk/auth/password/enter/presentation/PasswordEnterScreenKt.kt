/*
 * Renders a password entry screen as a Compose Scaffold. It shows a title, an optional warning, an
 * optional account card, a masked password field, an optional forgot-password link and a bottom
 * action button. The title and warning texts depend on the process type, the product type and the
 * remote config. The typed password lives in local state and goes out through onPasswordChanged
 * and onActionClick, while progress and error come from the passed Content state. Notices received
 * on a channel are shown through a snackbar host, and error text is built from the failure type
 * and its remaining attempts.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import kotlinx.coroutines.channels.ReceiveChannel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPassword
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPasswordOrAccount
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.ui.compose.ItemImageRoundIconServicesView
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButton as ActionButton
import ru.evtatia.sdk.guiCompose.views.form.FormFieldView as TextField
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost as NoticeView
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeState as showNotice
import ru.evtatia.sdk.guiCompose.views.topbar.TopBar
import ru.evtatia.sdk.marchcompose.extensions.CollectEffects
import androidx.compose.foundation.layout.imePadding

/**
 * The password field is seeded from state.password only on first composition, because remember has
 * no key, so later changes to state.password do not reset it. The action button's enabled flag
 * reads state.password while its click sends the local password, so the button turns on only after
 * the caller feeds onPasswordChanged back into state.
 */
@Composable
internal fun PasswordEnterScreen(
    state: PasswordEnterUiState.Content,
    notices: ReceiveChannel<Notice>,
    remoteConfig: RemoteConfig?,
    forceLogin: Boolean,
    processType: ProcessType,
    productType: Config.ProductType,
    account: Account?,
    showAccountInfo: Boolean,
    resourceMapper: ResourceMapper,
    onBack: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onPasswordChanged: (String) -> Unit,
    onActionClick: (String) -> Unit
) {
    // Remembered so the same host survives recomposition; it is shared by noticeState and the
    // NoticeView in the snackbar slot, which is how collected notices become visible.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeState = showNotice(snackbarHostState)
    // Each Notice received from the channel is shown through noticeState, so callers push notices
    // instead of passing them as state.
    CollectEffects(notices) { notice -> notice.show(noticeState) }

    // Password typed on this screen; it is also reported through onPasswordChanged
    var password by remember { mutableStateOf(state.password) }

    // imePadding lifts the whole Scaffold above the soft keyboard so the field and button stay
    // reachable while typing; the top bar carries only the back action with an empty title.
    return Scaffold(
        modifier = Modifier.imePadding(),
        topBar = {
            TopBar(
                title = "",
                onBack = onBack
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // weight(1f) gives this scrollable column all height left over, which keeps the
                // action button pinned below it instead of scrolling away on small screens or with
                // the keyboard open.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = YooTheme.dimens.m
                            ),
                        text = getTitle(processType, productType, remoteConfig),
                        style = YooTheme.typography.h2
                    )
                    // The warning line is skipped in the change-password flow, where getTitle also
                    // switches to the account title.
                    if (processType != ProcessType.CHANGE_PASSWORD) {
                        Text(
                            modifier = Modifier
                                .padding(
                                    start = YooTheme.dimens.m,
                                    top = YooTheme.dimens.xxs,
                                    end = YooTheme.dimens.m,
                                    bottom = YooTheme.dimens.l
                                ),
                            text = getWarning(productType, remoteConfig, forceLogin),
                            style = YooTheme.typography.body1.copy(
                                color = YooTheme.colors.type.secondary
                            )
                        )
                    }
                    // The account card appears only when an account is passed; its service icons
                    // are replaced by an empty list unless showAccountInfo is true.
                    if (account != null) {
                        ItemImageRoundIconServicesView(
                            name = account.title,
                            urlImg = account.logoUrl,
                            listIconServices = if (showAccountInfo) account.services else emptyList()
                        )
                    }
                    // The field is disabled while state.isProgress is true; its error text is
                    // null, so nothing is shown, when there is no failure or the failure is not
                    // one of the two password error types.
                    TextField(
                        modifier = Modifier
                            .padding(
                                start = YooTheme.dimens.m,
                                top = YooTheme.dimens.m,
                                end = YooTheme.dimens.m
                            ),
                        value = password,
                        label = stringResource(
                            id = R.string.auth_password_enter_input_label
                        ),
                        errorText = state.error?.showError(resourceMapper),
                        onValueChange = {
                            password = it
                            onPasswordChanged(it)
                        },
                        enabled = !state.isProgress,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password
                        ),
                        singleLine = true
                    )

                    // Comparing with != false shows the link when remoteConfig is null or the flag
                    // is true; it is hidden only when the config explicitly sets it to false.
                    if (remoteConfig?.restorePasswordEnabled != false) {
                        Text(
                            modifier = Modifier
                                .padding(
                                    horizontal = YooTheme.dimens.m,
                                    vertical = YooTheme.dimens.xs
                                )
                                .clickable(
                                    enabled = !state.isProgress,
                                    role = Role.Button,
                                    onClick = onForgotPasswordClick
                                ),
                            text = stringResource(id = R.string.auth_password_enter_forgot_button),
                            color = YooTheme.colors.theme.tint.primary,
                            style = YooTheme.typography.link
                        )
                    }
                }
                // The button shows its loading state from state.isProgress and passes the locally
                // held password to onActionClick.
                ActionButton(
                    modifier = Modifier
                        .padding(
                            start = YooTheme.dimens.m,
                            top = YooTheme.dimens.s,
                            end = YooTheme.dimens.m,
                            bottom = YooTheme.dimens.m
                        )
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.auth_password_enter_action_text),
                    enabled = state.password.isNotEmpty(),
                    isLoading = state.isProgress,
                    onClick = { onActionClick(password) }
                )
            }
        },
        snackbarHost = {
            NoticeView(
                snackbarHostState = snackbarHostState,
                noticeState = noticeState
            )
        },
        backgroundColor = YooTheme.colors.background.default
    )
}

/**
 * Branch order matters: CHANGE_PASSWORD wins over product type. For WEBBANKIR the title comes from
 * remote config, so a null config or null field yields an empty title, while other products use
 * the fixed resource.
 */
@Composable
private fun getTitle(processType: ProcessType, productType: Config.ProductType, remoteConfig: RemoteConfig?): String {
    return when {
        processType == ProcessType.CHANGE_PASSWORD ->
            stringResource(id = R.string.auth_password_enter_account_title)
        productType == Config.ProductType.WEBBANKIR ->
            remoteConfig?.passwordEnterScreenTitle ?: ""
        else ->
            stringResource(id = R.string.auth_password_enter_title)
    }
}

/**
 * For WEBBANKIR, forceLogin picks between two remote-config warnings, either falling back to an
 * empty string when absent. Every other product gets the fixed warning resource, whatever
 * forceLogin is.
 */
@Composable
private fun getWarning(productType: Config.ProductType, remoteConfig: RemoteConfig?, forceLogin: Boolean): String {
    return when {
        productType == Config.ProductType.WEBBANKIR ->
            if (forceLogin) {
                remoteConfig?.passwordEnterScreenForceLoginWarning ?: ""
            } else {
                remoteConfig?.passwordEnterScreenWarning ?: ""
            }
        else ->
            stringResource(id = R.string.auth_password_enter_warning_text)
    }
}

/**
 * Only ErrorInvalidPassword and ErrorInvalidPasswordOrAccount produce text, both through their
 * attemptsLeft; any other error type returns null, so the field shows no error even though a
 * failure exists.
 */
@Composable
private fun FeatureFailure.showError(resourceMapper: ResourceMapper): String? {
    return when (val error = this.error) {
        is ErrorInvalidPassword -> showErrorWithAttempts(
            resourceMapper = resourceMapper,
            attempts = error.attemptsLeft
        )
        is ErrorInvalidPasswordOrAccount -> showErrorWithAttempts(
            resourceMapper = resourceMapper,
            attempts = error.attemptsLeft
        )
        else -> null
    }
}

/**
 * The placeholder text comes from resourceMapper for this failure. An attempts value of exactly 1
 * picks the last-attempt string. Any other value, including 0 or negative, uses the many-attempts
 * string with the count; for example attempts = 3 formats that string with the mapped place and 3.
 */
@Composable
private fun FeatureFailure.showErrorWithAttempts(attempts: Int, resourceMapper: ResourceMapper): String {
    val place = resourceMapper.map(this)
    return when (attempts) {
        1 ->
            stringResource(id = R.string.auth_enter_password_error_last_attempt, place)
        else ->
            stringResource(id = R.string.auth_enter_password_error_many_attempts, place, attempts)
    }
}
