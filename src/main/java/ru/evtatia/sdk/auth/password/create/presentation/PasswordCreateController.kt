/*
 * Connects a password-creation view model to its screen and routes the view model's output. Expiry
 * effects set a saved flag that shows the expire dialog. Failures and errors become error notices
 * on a shared flow that the screen reads. Any other effect goes to the caller's showEffect.
 * View-model state is mapped to UI state, each screen callback sends a matching action, and a
 * screen-analytics action is sent once when the composable enters composition.
 */
package ru.evtatia.sdk.auth.password.create.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.MutableSharedFlow
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.ErrorPasswordRequirementsViolated
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.password.create.PasswordCreate
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.collectEffects
import ru.evtatia.sdk.marchcompose.extensions.collectState

@Composable
fun PasswordCreateController(
    viewModel: RuntimeViewModel<PasswordCreate.State, PasswordCreate.Action, PasswordCreate.Effect>,
    offersChecked: Boolean,
    remoteConfig: RemoteConfig,
    processType: ProcessType,
    productType: Config.ProductType,
    processId: String,
    time: OffsetDateTime?,
    resourceMapper: ResourceMapper,
    onBack: () -> Unit,
    showEffect: (PasswordCreate.Effect) -> Unit,
) {
    val context = LocalContext.current
    // Remembered so the screen and both effect collectors keep sharing one notice flow across
    // recompositions.
    val noticeDelegate = remember { MutableSharedFlow<Notice>() }

    // rememberSaveable keeps the dialog open when saved state is restored, such as after a
    // configuration change.
    val expired = rememberSaveable { mutableStateOf(false) }

    viewModel.effects.collectEffects {
        when (it) {
            is PasswordCreate.Effect.ShowExpireDialog -> expired.value = true
            is PasswordCreate.Effect.ShowFailure -> noticeDelegate.noticeError(resourceMapper.map(it.failure))
            is PasswordCreate.Effect.ShowError -> {
                // Only process expiry and password-rule violations get special handling. A
                // violation shows its own title, and every other error shows the default string.
                when (val e = it.error) {
                    is RegistrationProcessError.ProcessExpired -> expired.value = true
                    is ErrorPasswordRequirementsViolated -> noticeDelegate.emit(Notice.error(e.title))
                    else -> noticeDelegate.emit(Notice.error(context.getString(R.string.auth_default_error)))
                }
            }

            else -> showEffect(it)
        }
    }

    // Any failure of the view model is reported as the generic error notice
    viewModel.notices.collectEffects {
        noticeDelegate.emit(Notice.error(context.getString(R.string.auth_default_error)))
    }


    // Content(true) is passed as collectState's first argument, and mapToUiState converts each
    // view-model state.
    val state = viewModel.state.collectState(PasswordCreateUiState.Content(true)) { it.mapToUiState() }.value

    // The screen gets the notice flow that the collectors above emit into. onSubmit passes
    // processType, processId and the nullable time from this composable's parameters.
    PasswordCreateScreen(
        uiState = state,
        noticeDelegate = noticeDelegate,
        offersChecked = offersChecked,
        config = remoteConfig,
        processType = processType,
        productType = productType,
        onBack = onBack,
        onFirstPassword = {
            viewModel.sendAction(PasswordCreate.Action.FirstPasswordChanged(it))
        },
        onSecondPassword = {
            viewModel.sendAction(PasswordCreate.Action.SecondPasswordChanged(it))
        },
        onDisplayPassword = {
            viewModel.sendAction(PasswordCreate.Action.DisplayPassword(processType))
        },
        onGeneratedPassword = {
            viewModel.sendAction(PasswordCreate.Action.SetGeneratedPassword(it))
        },
        onSubmit = {
            viewModel.sendAction(PasswordCreate.Action.ValidateBeforeSubmit(processType, processId, time))
        },
        onOffersChecked = {
            viewModel.sendAction(PasswordCreate.Action.OffersChecked(it))
        }
    )

    // Dismissing only clears the flag. Restart sends RestartProcess without clearing it here.
    if (expired.value) {
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onRestart = { viewModel.sendAction(PasswordCreate.Action.RestartProcess) },
            onDismiss = { expired.value = false }
        )
    }

    // The constant key keeps the block from rerunning on recomposition, so the analytics action is
    // sent once per entry into composition.
    LaunchedEffect(null) {
        viewModel.sendAction(PasswordCreate.Action.SendAnalyticsForScreen(processType))
    }
}
