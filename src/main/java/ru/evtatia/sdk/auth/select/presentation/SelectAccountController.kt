/*
 * Wires a runtime view model to the account selection screen. Effects from the view model are
 * routed: failures become error notices through a channel, an expiry effect raises a saved dialog
 * flag, and other effects go to the caller's showEffect. Exceptions from the view model show a
 * generic error notice. States are mapped to UI state and passed to SelectAccountScreen with
 * callbacks that turn create-account and select-account taps into view model actions. On first
 * composition a screen analytics action is sent.
 */
package ru.evtatia.sdk.auth.select.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable

import androidx.compose.ui.platform.LocalContext

import kotlinx.coroutines.channels.Channel

import org.threeten.bp.OffsetDateTime

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.select.SelectAccount
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.collectAsEffect
import ru.evtatia.sdk.marchcompose.extensions.collectAsState

/**
 * Composable screen of account select
 */
@Composable
internal fun SelectAccountController(
    viewModel: RuntimeViewModel<SelectAccount.State, SelectAccount.Action, SelectAccount.Effect>,
    processId: String,
    dateTime: OffsetDateTime?,
    analyticsContext: String?,
    useMaskedAccount: Boolean,
    processType: ProcessType,
    accounts: Array<Account>,
    config: Config,
    resourceMapper: ResourceMapper,
    showEffect: (SelectAccount.Effect) -> Unit,
    onBack: () -> Unit,
) {

    val context = LocalContext.current
    // The channel is remembered so notices sent by the effect collectors reach the screen across
    // recompositions.
    val noticeChannel = remember { Channel<Notice>() }
    // rememberSaveable keeps the dialog flag across configuration changes, so an open expiry
    // dialog reappears after recreation.
    val showExpire = rememberSaveable { mutableStateOf(false) }

    // Only ShowFailure and ShowExpireDialog are handled here; every other effect type is forwarded
    // to showEffect.
    viewModel.effects.collectAsEffect { effect ->
        when (effect) {
            is SelectAccount.Effect.ShowFailure -> {
                noticeChannel.noticeError(
                    resourceMapper.map(effect.failure),
                )
            }
            is SelectAccount.Effect.ShowExpireDialog -> showExpire.value = true
            else -> showEffect.invoke(effect)
        }
    }

    // Every exception shows the same generic error text, whatever its cause.
    viewModel.exceptions.collectAsEffect {
        noticeChannel.send(Notice.error(context.getString(R.string.auth_default_error)))
    }

    // Content is the initial value until the first state arrives; each later state is converted
    // with mapToUiState.
    val state = viewModel.states.collectAsState(
            SelectAccountUiState.Content,
            { it.mapToUiState() }
    )

    val uiState = state.value

    SelectAccountScreen(
            uiState,
            noticeChannel,
            processType,
            config.productType,
            config.remoteConfig,
            accounts,
            config.showServices,
            config.showNewAccountInformer,
            onBack,
            remember(viewModel, processId, analyticsContext, useMaskedAccount, processType) {
                {
                    // The remember keys list the captured values, so the lambda is rebuilt only
                    // when one of them changes.
                    viewModel.handleAction(
                            SelectAccount.Action.CreateNewAccount(
                                    processId,
                                    analyticsContext,
                                    useMaskedAccount,
                                    processType
                            )
                    )
                }
            },
            remember(viewModel, processType, processId, dateTime) { { accountId ->
                viewModel.handleAction(SelectAccount.Action.SelectAccount(accountId, processType, processId, dateTime))
            } }
    )

    if (showExpire.value) {
        // Restart sends RestartProcess, while dismiss only clears the flag, which hides the
        // dialog.
        ExpireDialog(
                resourceMapper,
                processType,
                remember(viewModel) { { viewModel.handleAction(SelectAccount.Action.RestartProcess) } },
                remember(showExpire) { { showExpire.value = false } }
        )
    }

    // The null key never changes, so the analytics action runs once per entry into composition,
    // not on each recomposition.
    LaunchedEffect(null) {
        viewModel.handleAction(SelectAccount.Action.SendAnalyticsForScreen(processType))
    }
}
