/*
 * Runs the password-entry step by connecting a RuntimeViewModel's effects, exceptions and states
 * to PasswordEnterScreen, and by turning screen callbacks back into PasswordEnter actions. One
 * shared notice channel carries error notices and the channel passed to sendEmail from the effect
 * handlers to the screen. A saveable flag drives the expiry dialog. Effects not handled here go to
 * showEffect for the caller to handle.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

import kotlinx.coroutines.channels.Channel

import androidx.compose.ui.platform.LocalContext

import org.threeten.bp.OffsetDateTime

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.sendEmail
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.CollectAsEffect
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
internal fun PasswordEnterController(
    viewModel: RuntimeViewModel<PasswordEnter.State, PasswordEnter.Action, PasswordEnter.Effect>,
    config: Config,
    noticeVisible: Boolean,
    processType: ProcessType,
    account: Account?,
    processId: String,
    expireAt: OffsetDateTime,
    resourceMapper: ResourceMapper,
    onBack: () -> Unit,
    showEffect: (PasswordEnter.Effect) -> Unit
) {
    val context = LocalContext.current
    // Remembered so every recomposition reuses one channel. It has default (rendezvous) capacity,
    // so each send suspends the collecting coroutine until the screen receives the notice.
    val noticeChannel = remember {
        Channel<Notice>()
    }
    // Saveable, so an open expiry dialog stays open after the activity is recreated. The
    // ShowExpireDialog effect sets it, and only the dialog's dismiss callback clears it.
    var showExpireDialog by rememberSaveable { mutableStateOf(false) }

    // Three effects are handled here and every other effect falls through to showEffect, so a new
    // effect type must be handled either here or by the caller.
    viewModel.effects.CollectAsEffect { effect ->
        when (effect) {
            is PasswordEnter.Effect.ShowExpireDialog -> {
                showExpireDialog = true
            }
            is PasswordEnter.Effect.ShowFailure -> {
                val notice = Notice.error(resourceMapper.map(effect.failure))
                noticeChannel.send(notice)
            }
            is PasswordEnter.Effect.SendEmail -> {
                // sendEmail gets the same channel the screen reads, so any notice it sends appears
                // the same way as failure notices.
                context.sendEmail(config.supportEmail, noticeChannel = noticeChannel)
            }
            else -> showEffect(effect)
        }
    }

    // Every exception becomes the same generic error notice, whatever its type; the exception
    // itself is never inspected.
    viewModel.exceptions.CollectAsEffect {
        noticeChannel.send(Notice.error(context.getString(R.string.auth_default_error)))
    }

    // Until the first state arrives the screen shows Content(true), whose first argument the
    // preview names isButtonLoading, so the button starts out loading. Each later state passes
    // through mapToUiState.
    val state by viewModel.states.observeAsUiState(PasswordEnterUiState.Content(true)) {
        it.mapToUiState()
    }

    val remoteConfig = config.remoteConfig
    val productType = config.productType
    val showServices = config.showServices
    // Confirming sends CheckExpiration with the password plus processType, processId and expireAt
    // from this function's parameters. The forgot-password and password-change callbacks each map
    // to a single action.
    PasswordEnterScreen(
        content = state,
        notice = noticeChannel,
        remoteConfig = remoteConfig,
        noticeVisible = noticeVisible,
        processType = processType,
        productType = productType,
        account = account,
        showServices = showServices,
        resourceMapper = resourceMapper,
        onBack = onBack,
        onForgotPasswordAction = { viewModel.handleAction(PasswordEnter.Action.PasswordRecovery) },
        onPasswordChanged = { password ->
            viewModel.handleAction(PasswordEnter.Action.PasswordChanged(password = password))
        },
        onConfirmPasswordAction = { password ->
            viewModel.handleAction(
                PasswordEnter.Action.CheckExpiration(
                    password = password,
                    processType = processType,
                    processId = processId,
                    expireAt = expireAt
                )
            )
        }
    )

    // Only dismissDialog resets the flag; the restart callback just sends RestartProcess.
    if (showExpireDialog) {
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            restartProcessAction = {
                viewModel.handleAction(PasswordEnter.Action.RestartProcess)
            },
            dismissDialog = {
                showExpireDialog = false
            }
        )
    }

    // The null key never changes, so the analytics action is sent once when the controller enters
    // composition, not on each recomposition.
    LaunchedEffect(null) {
        viewModel.handleAction(PasswordEnter.Action.SendAnalyticsForScreen(processType))
    }
}
