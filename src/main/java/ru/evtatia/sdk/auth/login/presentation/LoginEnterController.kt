/*
 * Connects the login-entry screen to a runtime view model. View-model states are mapped to UI
 * state and drawn by LoginEnterScreen, and user input goes back to the view model as actions.
 * Effects are either handled here or passed to showEffect. Failures go through handleFailure,
 * which shows an error notice, navigates to the loading destination for forced registration, or
 * opens a wait-confirmation sheet through a shared MutableState. Notices reach the screen through
 * the navEffects channel, and dialog visibility is kept in saveable boolean flags.
 */
package ru.evtatia.sdk.auth.login.presentation

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.login.LoginEnter
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.closeSheet
import ru.evtatia.sdk.guiCompose.views.dialogs.ActionDialog
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginEnterController(
    viewModel: RuntimeViewModel<LoginEnter.State, LoginEnter.Action, LoginEnter.Effect>,
    config: Config,
    resourceMapper: ResourceMapper,
    processId: String,
    expireAt: OffsetDateTime,
    processType: ProcessType,
    passwordRecoverySuccess: Boolean,
    onBack: () -> Unit,
    showEffect: (LoginEnter.Effect) -> Unit
) {
    val context = LocalContext.current
    // remember keeps one channel across recompositions. A new channel on each recomposition would
    // lose notices that were already sent but not yet consumed by LoginEnterScreen.
    val navEffects = remember { Channel<Notice>() }
    val navController = LocalView.current.findNavController()
    // Null keeps the bottom sheet hidden. handleFailure sets it to open the sheet, and closing the
    // sheet resets it. Because it uses plain remember, the sheet is not restored after recreation,
    // unlike the dialog flags.
    val waitConfirmationData = remember { mutableStateOf<WaitConfirmationBottomSheetData?>(null) }
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    // Seeded once from the parameter. rememberSaveable keeps a dismissal across recreation, so the
    // dialog does not come back after a configuration change.
    val passwordRecoverySuccessState = rememberSaveable { mutableStateOf(passwordRecoverySuccess) }
    val expireDialogState = rememberSaveable { mutableStateOf(false) }

    // ShowFailure and ShowExpireDialog are consumed here. Every other effect is forwarded to the
    // caller's showEffect.
    viewModel.effects.observe {
        when (it) {
            is LoginEnter.Effect.ShowFailure -> handleFailure(
                config = config,
                navController = navController,
                navEffects = navEffects,
                resourceMapper = resourceMapper,
                context = context,
                waitConfirmationData = waitConfirmationData,
                it.failure
            )

            is LoginEnter.Effect.ShowExpireDialog -> expireDialogState.value = true
            else -> showEffect(it)
        }
    }

    // Every exception from the view model becomes the same generic error notice. A default
    // Channel() is rendezvous, so send suspends until the screen receives the notice.
    viewModel.exceptions.observe {
        navEffects.send(
            Notice.error(context.getString(R.string.auth_default_error))
        )
    }

    // Content(true) is shown until the first view-model state arrives and is mapped.
    val uiState by viewModel.states.observeAsState(LoginEnterUiState.Content(true)) {
        it.mapToUiState()
    }

    // Tapping remind-password does not start recovery itself. It asks the view model to check
    // processId against expireAt, and an expired process comes back as ShowExpireDialog.
    LoginEnterScreen(
        state = uiState,
        navEffects,
        onBackClick = onBack,
        onLoginFieldChanged = { viewModel.handleAction(LoginEnter.Action.LoginChanged(it)) },
        onRemindPasswordClick = {
            viewModel.handleAction(
                LoginEnter.Action.CheckExpiration(processId, expireAt)
            )
        }
    )

    waitConfirmationData.value?.let { data ->
        WaitConfirmationBottomSheet(data = data, sheetState) {
            // The data is reset only inside the callback given to closeSheet. The sheet leaves
            // composition when that callback runs, not at the moment the user closes it.
            sheetState.closeSheet(coroutineScope) {
                waitConfirmationData.value = null
            }
        }
    }

    // The first callback restarts the process. The second only hides the dialog by clearing the
    // flag.
    if (expireDialogState.value) {
        ExpireDialog(
            resourceMapper,
            processType,
            { viewModel.handleAction(LoginEnter.Action.RestartProcess) },
            { expireDialogState.value = false }
        )
    }

    if (passwordRecoverySuccessState.value) {
        PasswordRecoverySuccessDialog(
            onAction = { viewModel.handleAction(LoginEnter.Action.RestartProcess) },
            onDismiss = { passwordRecoverySuccessState.value = false }
        )
    }
}

/**
 * Runs inside the effects collector, so its navigation and channel sends happen on that coroutine.
 */
private suspend fun handleFailure(
    config: Config,
    navController: NavController,
    navEffects: Channel<Notice>,
    resourceMapper: ResourceMapper,
    context: Context,
    waitConfirmationData: MutableState<WaitConfirmationBottomSheetData?>,
    failure: Failure
) {
    // An IllegalParametersFailure produces a notice only when parameterNames contains "value". If
    // parameterNames is null or lacks that name, nothing is shown.
    when (failure) {
        // IllegalParametersFailure for the login field -> show error notice
        is IllegalParametersFailure -> failure.parameterNames?.firstOrNull { it == "value" }
            ?.let { parameter ->
                navEffects.noticeError(context.getString(R.string.auth_login_illegal_value_error))
            }

        // automatic registration - navigate to loading after ErrorAccountNotFound
        is FeatureFailure -> {
            when {
                // Example: with enableAutoEnrollment true and an ErrorAccountNotFound error, the
                // user is sent to authLoadingFragment with isForcedRegistration = true. With the
                // flag false, the same failure falls through to the generic handler below.
                config.enableAutoEnrollment
                        && failure.error is ErrorAccountNotFound -> navController.navigate(
                    R.id.authLoadingFragment,
                    bundleOf("isForcedRegistration" to true),
                    BaseFragment.navOptions
                )

                else -> navEffects.handleFailure(failure, resourceMapper) { expireAt ->
                    waitConfirmationData.value = WaitConfirmationBottomSheetData(
                        expireAt
                    )
                }
            }
        }

        else -> {
            // Same handling as the FeatureFailure fallback. When the handler reports an expireAt,
            // the wait-confirmation sheet opens by filling the shared state with that time.
            navEffects.handleFailure(failure, resourceMapper) { expireAt ->
                waitConfirmationData.value = WaitConfirmationBottomSheetData(
                    expireAt
                )
            }
        }
    }
}

@Composable
private fun PasswordRecoverySuccessDialog(
    onAction: () -> Unit,
    onDismiss: () -> Unit
) {
    // Text comes from string resources. Both the primary action and dismissal are left to the
    // caller's lambdas.
    ActionDialog(
        primaryText = stringResource(R.string.auth_password_recovery_success_dialog_title),
        secondaryText = stringResource(R.string.auth_password_recovery_success_dialog_description),
        actionPrimaryText = stringResource(R.string.auth_password_recovery_success_dialog_action),
        onActionPrimary = onAction,
        onDismiss = onDismiss
    )
}
