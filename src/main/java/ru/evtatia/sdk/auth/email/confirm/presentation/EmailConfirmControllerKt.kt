/*
 * Connects the email confirmation screen to a MarchViewModel. View-model effects become notices,
 * an expiry dialog or a wait bottom sheet, and effects not handled here go to showEffect.
 * View-model state is mapped into EmailConfirmUiState for EmailConfirmScreen, and each screen
 * callback is sent back as an EmailConfirm.Action. The notice flow, the wait-sheet data and the
 * dialog flag are kept in this composable.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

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
import kotlinx.coroutines.flow.MutableSharedFlow
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.hideBottomSheet
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.MarchViewModel
import ru.evtatia.sdk.marchcompose.extensions.CollectFlow
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

/**
 * The opt-in is required because rememberModalBottomSheetState belongs to the experimental
 * Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailConfirmController(
    viewModel: MarchViewModel<EmailConfirm.State, EmailConfirm.Action, EmailConfirm.Effect>,
    config: RemoteConfig?,
    resourceMapper: ResourceMapper,
    processType: ProcessType,
    productType: Config.ProductType,
    offersChecked: Boolean,
    processId: String,
    email: String,
    codeLength: Int,
    expireAt: OffsetDateTime,
    nextAvailableFrom: OffsetDateTime,
    onBack: () -> Unit,
    showEffect: (EmailConfirm.Effect) -> Unit
) {
    val context = LocalContext.current
    // One flow is kept across recompositions and fed by both collectors below while the screen
    // reads it; it has no replay, so a notice emitted when nothing is collecting is dropped.
    val noticeChannel = remember { MutableSharedFlow<Notice>() }
    // A non-null value shows the wait sheet; it uses plain remember, so it is cleared on activity
    // recreation.
    var waitSmsData by remember { mutableStateOf<WaitConfirmationBottomSheetData?>(null) }
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState()
    // Saveable, so an open expiry dialog survives configuration changes.
    var showExpireDialog by rememberSaveable { mutableStateOf(false) }
    CollectFlow(viewModel.effects) {
        when (it) {
            is EmailConfirm.Effect.ShowFailure -> {
                // When handleFailure invokes the lambda with a timeout, storing it in waitSmsData
                // makes the wait sheet below appear.
                noticeChannel.handleFailure(it.failure, resourceMapper) { timeout ->
                    waitSmsData = WaitConfirmationBottomSheetData(timeout)
                }
            }
            is EmailConfirm.Effect.ShowExpireDialog -> showExpireDialog = true
            else -> showEffect(it)
        }
    }
    // Any unexpected error is shown as a generic notice
    CollectFlow(viewModel.notices) {
        noticeChannel.emit(
            Notice.error(
                context.getString(R.string.auth_default_error)
            )
        )
    }
    // The screen shows Init until the view model emits; each state is then mapped using the fixed
    // email and nextAvailableFrom parameters.
    val uiState: EmailConfirmUiState by observeAsUiState(viewModel.uiState, EmailConfirmUiState.Init) {
        it.mapToUiState(resourceMapper, email, nextAvailableFrom)
    }
    // The callbacks build actions from the parameters captured at this composition, such as
    // processType, processId, codeLength and expireAt.
    EmailConfirmScreen(
        uiState = uiState,
        notices = noticeChannel,
        offersChecked = offersChecked,
        config = config,
        processType = processType,
        productType = productType,
        onChangeEmail = { viewModel.accept(EmailConfirm.Action.ToEmailEntered) },
        onValueFilled = { viewModel.accept(EmailConfirm.Action.CodeChanged(it, codeLength)) },
        onOffersChecked = { viewModel.accept(EmailConfirm.Action.OffersChecked(it)) },
        onRetry = { viewModel.accept(EmailConfirm.Action.Retry(processType, processId)) },
        onCheckExpiration = { viewModel.accept(EmailConfirm.Action.CheckExpiration(processType, processId, expireAt)) },
        onHelp = { viewModel.accept(EmailConfirm.Action.ShowHelp) },
        onForgot = {
            viewModel.accept(EmailConfirm.Action.Forgot(processType, processId))
        },
        onClose = onBack
    )
    if (showExpireDialog) {
        // Cancel only clears the local flag; onOk sends RestartProcess and leaves the flag
        // unchanged.
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onOk = { viewModel.accept(EmailConfirm.Action.RestartProcess) },
            cancel = { showExpireDialog = false }
        )
    }

    when {
        waitSmsData != null -> {
            // onCancel first animates the sheet closed in the remembered scope and then clears
            // waitSmsData, which removes the sheet from composition.
            WaitConfirmationBottomSheet(
                waitSmsData = waitSmsData!!,
                sheetState = sheetState,
                onCancel = { hideBottomSheet(sheetState, scope) { waitSmsData = null } }
            )
        }
    }
    // The constant key makes this run once when the controller enters composition, so
    // recompositions do not resend the analytics event.
    LaunchedEffect(Unit) {
        viewModel.accept(
            action = EmailConfirm.Action.SendAnalyticsForScreen(processType)
        )
    }
}
