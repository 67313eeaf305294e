/*
 * Binds a phone-confirmation Store, fetched from the current ViewModelStore, to
 * PhoneConfirmScreen: store state is mapped to a UI state, and user input becomes store actions
 * that carry the process id, process type, code length and expiry. Effects from the store are
 * routed three ways: failures become notices or open a waiting bottom sheet, the expire effect
 * opens a dialog, and every other effect goes to the caller through showEffect. Store errors
 * always produce the same default notice. The noticeChannel, waitDataState and expireDialogShown
 * values are what the effect handlers and the UI share.
 */
package ru.evtatia.sdk.auth.phone.confirm.presentation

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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.hideBottomSheet
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.Store
import ru.evtatia.sdk.auth.phone.confirm.presentation.EffectCollector
import ru.evtatia.sdk.marchcompose.extensions.collectState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PhoneConfirmController(
    processId: String,
    phone: String?,
    codeLength: Int,
    expireAt: OffsetDateTime,
    nextAvailableFrom: OffsetDateTime,
    processType: ProcessType,
    productType: Config.ProductType,
    resourceMapper: ResourceMapper,
    viewModelFactory: ViewModelProvider.Factory,
    onBack: () -> Unit,
    showEffect: (PhoneConfirm.Effect) -> Unit
) {
    val context = LocalContext.current
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "CompositionLocal LocalViewModelStoreOwner not present"
    }
    // The fixed key "PhoneConfirm" makes every recomposition under the same owner get the Store
    // instance that the owner already holds, instead of building a new one.
    val viewModel = ViewModelProvider(viewModelStoreOwner.viewModelStore, viewModelFactory)
        .get("PhoneConfirm", Store::class.java) as Store<PhoneConfirm.State, PhoneConfirm.Action, PhoneConfirm.Effect>
    // This channel uses the default rendezvous capacity, so each send suspends until the screen
    // receives the notice.
    val noticeChannel = remember { Channel<Notice>() }
    val coroutineScope = rememberCoroutineScope()
    // A non-null value shows the waiting bottom sheet. It is held with plain remember, so unlike
    // expireDialogShown it is lost when the activity is recreated.
    val waitDataState = remember { mutableStateOf<WaitConfirmationBottomSheetData?>(null) }
    val modalBottomSheetState = rememberModalBottomSheetState()
    var expireDialogShown by rememberSaveable { mutableStateOf(false) }

    // For a failure, handleFailure gets a callback that, when invoked with its data, opens the
    // waiting bottom sheet by setting waitDataState.
    EffectCollector(viewModel.effects) { effect ->
        when (effect) {
            is PhoneConfirm.Effect.ShowFailure -> noticeChannel.handleFailure(
                effect.failure,
                resourceMapper
            ) { waitDataState.value = WaitConfirmationBottomSheetData(it) }

            is PhoneConfirm.Effect.ShowExpireDialog -> expireDialogShown = true
            else -> showEffect(effect)
        }
    }
    // The error's content is ignored; every error emits one notice with the default error text.
    EffectCollector(viewModel.errors) {
        noticeChannel.send(
            Notice.create(
                context.getString(
                    R.string.auth_default_error
                )
            )
        )
    }
    // PhoneConfirmUiState.Init is shown until the store emits a state. Each mapping also receives
    // the phone, codeLength and nextAvailableFrom that were passed to this controller.
    val state by viewModel.state.collectState<PhoneConfirm.State, PhoneConfirmUiState>(PhoneConfirmUiState.Init, stateMapper = {
        mapToUiState(
            state = it,
            resourceMapper = resourceMapper,
            phone = phone,
            codeLength = codeLength,
            limitUntil = nextAvailableFrom
        )
    })

    PhoneConfirmScreen(
        state = state,
        noticeChannel = noticeChannel,
        processType = processType,
        productType = productType,
        onBack = onBack,
        onRetry = { viewModel(PhoneConfirm.Action.Retry(processType, processId)) },
        onCodeChanged = { viewModel(PhoneConfirm.Action.CodeChanged(it, codeLength, processType, processId, expireAt)) },
        onShowHelp = { viewModel(PhoneConfirm.Action.ShowHelp) },
        onForgot = { viewModel(PhoneConfirm.Action.Forgot(processType, processId)) })

    // The dialog stays visible until dismissed. Because the flag is saveable, it reappears after
    // the activity is recreated.
    if (expireDialogShown) {
        val onRestartProcess = { viewModel(PhoneConfirm.Action.RestartProcess) }
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onRestartProcess = onRestartProcess,
            onDismissRequest = { expireDialogShown = false }
        )
    }

    waitDataState.value?.let {
        // The wait data is cleared only in doWhenHide, once the hide finishes, so the sheet leaves
        // composition after it has closed.
        val onCloseBottomSheet = { waitDataState.value = null }
        WaitConfirmationBottomSheet(
            data = it,
            modalBottomSheetState = modalBottomSheetState,
            onCloseBottomSheet = {
                modalBottomSheetState.hideBottomSheet(
                    coroutineScope = coroutineScope,
                    doWhenHide = onCloseBottomSheet
                )
            }
        )
    }
    // With Unit as the key, the analytics action is sent once each time this controller enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel(PhoneConfirm.Action.SendAnalyticsForScreen(processType))
    }
}
