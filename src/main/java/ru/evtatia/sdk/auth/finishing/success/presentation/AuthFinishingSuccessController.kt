package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.socialAccount.model.BindSocialAccountResult
import ru.evtatia.sdk.auth.api.model.ApplicationInfo
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.views.dialogs.ConfirmDialog
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.CollectFlow
import ru.evtatia.sdk.marchcompose.extensions.observeMappedState

/**
 * A composable controller for the authorization finishing success screen.
 *
 * @param viewModel The view model for this controller.
 * @param resourceMapper The resource mapper.
 * @param processType The process type.
 * @param processId The process ID.
 * @param accessToken The access token.
 * @param applicationInfo The application info.
 * @param socialProviderResult The social account binding result.
 * @param showEffect The function to handle 'Effect' actions.
 * @param onReset The callback to handle dismissal of the allow access dialog.
 * @param onBack The callback to handle back click.
 */
@Composable
fun AuthFinishingSuccessController(
    viewModel: RuntimeViewModel<AuthFinishingSuccess.State, AuthFinishingSuccess.Action, AuthFinishingSuccess.Effect>,
    resourceMapper: ResourceMapper,
    processType: ProcessType,
    processId: String,
    accessToken: String,
    applicationInfo: ApplicationInfo?,
    socialProviderResult: BindSocialAccountResult?,
    showEffect: (AuthFinishingSuccess.Effect) -> Unit,
    onReset: () -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // Saveable, so an open dialog survives configuration changes and is shown again afterwards.
    var dialogShown by rememberSaveable { mutableStateOf(false) }
    // Remembered so the screen keeps collecting the same flow across recompositions. With no
    // replay, notices emitted while nothing collects are lost.
    val notices = remember { MutableSharedFlow<Notice>() }

    // Requests acquiring and hides the allow access dialog
    fun loadAcquire() {
        viewModel.handleAction(AuthFinishingSuccess.Action.LoadAcquire(processType, processId))
        // Cleared here so the dialog closes after either dialog button.
        dialogShown = false
    }

    CollectFlow(viewModel.effects) { showEffect(it) }
    CollectFlow(viewModel.exceptions) {
        // Every exception shows the same generic error text; the exception itself is not shown.
        notices.emit(Notice.error(context.getString(R.string.auth_default_error)))
    }
    // Progress is shown until the view model publishes its first state.
    val state = observeMappedState(viewModel.states, AuthFinishingSuccessUiState.Progress) {
        it.mapToUiState(resourceMapper)
    }.value

    // Arguments are positional, so their order must match the screen's parameter order.
    AuthFinishingSuccessScreen(
        state,
        notices,
        { dialogShown = true },
        ::loadAcquire,
        { viewModel.handleAction(AuthFinishingSuccess.Action.LoadAccount(processType, accessToken, socialProviderResult)) },
        ::loadAcquire,
        onBack,
    )

    if (dialogShown) {
        // Both buttons continue acquiring. Only cancelling reaches onReset.
        ConfirmDialog(
            title = stringResource(R.string.auth_allow_access_dialog_title),
            message = stringResource(R.string.auth_allow_access_dialog_message),
            negativeText = stringResource(R.string.auth_allow_access_dialog_negative_action),
            positiveText = stringResource(R.string.auth_allow_access_dialog_positive_action),
            cancelable = true,
            dismiss = onReset,
            negativeClick = ::loadAcquire,
            positiveClick = ::loadAcquire,
        )
    }

    // The constant key runs this once when the controller enters composition, not on
    // recomposition. A blank token means there is no account yet: known application info is shown
    // first, otherwise acquiring starts directly.
    LaunchedEffect(null) {
        if (accessToken.isBlank()) {
            val action = if (applicationInfo != null) {
                AuthFinishingSuccess.Action.LoadAppInfo(applicationInfo)
            } else {
                AuthFinishingSuccess.Action.LoadAcquire(processType, processId)
            }
            viewModel.handleAction(action)
        } else {
            viewModel.handleAction(AuthFinishingSuccess.Action.LoadAccount(processType, accessToken, socialProviderResult))
        }
    }
}
