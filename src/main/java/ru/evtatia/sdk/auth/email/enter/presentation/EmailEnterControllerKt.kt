/*
 * Connects the email-entry store to its Compose screen: store state is turned into a UI state, and
 * user input goes back to the store as actions. Effects from the store are routed by type: an
 * expired process raises the expiry dialog, other failures become a notice or a wait-confirmation
 * sheet, and every remaining effect goes to the caller's showEffect. The dialog and sheet are
 * driven by local state that effect handlers set and dismiss callbacks clear. Screen analytics are
 * sent once when the controller enters composition.
 */
package ru.evtatia.sdk.auth.email.enter.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.hideBottomSheet
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.Store
import ru.evtatia.sdk.marchcompose.extensions.StartEffect
import ru.evtatia.sdk.marchcompose.extensions.map

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailEnterController(
    viewModel: Store<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>,
    config: Config,
    remoteConfig: RemoteConfig,
    isFirstRegistration: Boolean,
    resourceMapper: ResourceMapper,
    phone: String?,
    processType: ProcessType,
    processId: String,
    expiredAt: OffsetDateTime?,
    showEffect: (EmailEnter.Effect) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Notices are sent into this channel by the effect and exception handlers below, and
    // EmailEnterScreen receives them. It is remembered so that recompositions keep the same
    // channel. Channel() is unbuffered, so each send suspends until the screen receives it.
    val effectChannel = remember { Channel<Notice>() }
    val scope = rememberCoroutineScope()

    // While non-null, this value makes the wait-confirmation bottom sheet appear below.
    var waitData by remember { mutableStateOf<WaitConfirmationBottomSheetData?>(null) }

    val state = rememberModalBottomSheetState()

    // rememberSaveable keeps the expiry dialog open across configuration changes, whereas waitData
    // uses plain remember and is not restored.
    var showExpire by rememberSaveable { mutableStateOf(false) }

    viewModel.effects.StartEffect { effect ->
        when (effect) {
            is EmailEnter.Effect.ShowFailure -> {
                val failure = effect.failure
                // An expired registration process is shown as a dialog instead of a notice
                if (failure is FeatureFailure && failure.error is RegistrationProcessError.ProcessExpired) {
                    showExpire = true
                } else {
                    // When handleFailure invokes this callback, its argument is wrapped into sheet
                    // data, which makes the bottom sheet appear.
                    handleFailure(effectChannel, failure, resourceMapper) {
                        waitData = WaitConfirmationBottomSheetData(it)
                    }
                }
            }

            is EmailEnter.Effect.ShowExpireDialog -> showExpire = true

            else -> showEffect(effect)
        }
    }

    // Every exception surfaced by the store is shown as the same generic error notice, whatever
    // its cause.
    viewModel.exceptions.StartEffect {
        effectChannel.send(Notice.error(context.getString(R.string.auth_default_error)))
    }

    // Each store state is converted with mapToUiState. Content(true) is passed to map as well.
    val canSendState = viewModel.states.map(EmailEnterUiState.Content(true)) {
        it.mapToUiState(resourceMapper)
    }.value

    EmailEnterScreen(
        canSendState,
        effectChannel,
        config,
        remoteConfig,
        isFirstRegistration,
        phone,
        { viewModel.handleAction(EmailEnter.Action.ChangeEmail(it)) },
        onBack,
        {
            // Submitting asks the store to check expiration using the process type, id and expiry
            // time given to this controller.
            viewModel.handleAction(EmailEnter.Action.CheckExpiration(processType, processId, expiredAt))
        }
    )

    if (showExpire) {
        ExpireDialog(
            resourceMapper,
            processType,
            {
                viewModel.handleAction(EmailEnter.Action.RestartProcess)
            },
            { showExpire = false }
        )
    }

    waitData?.let {
        WaitConfirmationBottomSheet(
            it,
            state,
            {
                // waitData is reset in hideBottomSheet's callback. Once it is null, the sheet is
                // no longer composed.
                hideBottomSheet(state, scope) { waitData = null }
            }
        )
    }

    // The constant key makes this run once per entry into composition, not on every recomposition.
    LaunchedEffect(true) {
        viewModel.handleAction(EmailEnter.Action.SendAnalyticsForScreen(processType))
    }
}
