/*
 * Connects an auth-finishing failure store to its Compose screen and a support contacts sheet.
 * Taps on the screen and sheet become dispatched actions. The store's effects come back to call
 * the support phone, send an email, leave via onBack, or open the sheet. One shared Notice channel
 * is given to the screen and the phone and email helpers. The store's exceptions also go into that
 * channel as an error notice.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure
import ru.evtatia.sdk.auth.finishing.failure.presentation.bottomSheet.SupportBottomSheet
import ru.evtatia.sdk.auth.utils.callPhone
import ru.evtatia.sdk.auth.utils.sendEmail
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.closeSheet
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.Store
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeMapped

@Composable
fun AuthFinishingFailureController(
    viewModel: Store<AuthFinishingFailure.Action, AuthFinishingFailure.Effect, AuthFinishingFailure.State>,
    supportPhone: String,
    supportEmail: String,
    failure: String,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // The channel is remembered so it stays the same across recompositions. A default Channel has
    // no buffer, so each send waits until a receiver takes the notice.
    val effectsChannel = remember { Channel<Notice>() }
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    val showContactsDialog = remember {
        mutableStateOf(false)
    }
    // ShowContactsDialog only sets the local flag. The sheet then appears on the next
    // recomposition through the check further down.
    viewModel.effects.observe { effect ->
        when (effect) {
            is AuthFinishingFailure.Effect.CallPhone -> context.callPhone(supportPhone, effectsChannel)
            is AuthFinishingFailure.Effect.SendEmail -> context.sendEmail(supportEmail, effectsChannel = effectsChannel)
            is AuthFinishingFailure.Effect.Finish -> onBack.invoke()
            is AuthFinishingFailure.Effect.ShowContactsDialog -> showContactsDialog.value = true
        }
    }
    // Every store exception becomes the same generic error text, whatever its cause.
    viewModel.exceptions.observe {
        effectsChannel.send(
            Notice.error(context.getString(R.string.auth_default_error))
        )
    }
    // The screen shows Init until the store emits. After that, each state is combined with the
    // failure text to build the UI state.
    val state = viewModel
        .states
        .observeMapped(AuthFinishingFailureUiState.Init) { state ->
            state.mapToUiState(failure)
        }
        .value
    AuthFinishingFailureScreen(
        state = state,
        effectsChannel = effectsChannel,
        onContacts = {
            viewModel.dispatch(AuthFinishingFailure.Action.OpenContacts)
        },
        onConfirm = {
            viewModel.dispatch(AuthFinishingFailure.Action.Confirm)
        },
        onBack = onBack
    )

    // The mail and phone callbacks only dispatch actions and do not hide the sheet. Only onCancel
    // clears this flag.
    if (showContactsDialog.value) {
        SupportBottomSheet(
            phoneNumber = supportPhone,
            sheetState = sheetState,
            onOpenMail = {
                viewModel.dispatch(AuthFinishingFailure.Action.OpenEmail)
            },
            onOpenPhone = {
                viewModel.dispatch(AuthFinishingFailure.Action.OpenPhone)
            },
            onCancel = {
                // hide the sheet first, then drop the dialog flag
                sheetState.closeSheet(coroutineScope) {
                    showContactsDialog.value = false
                }
            }
        )
    }
}
