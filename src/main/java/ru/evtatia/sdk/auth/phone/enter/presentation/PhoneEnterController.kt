/*
 * Hosts the phone-entry screen and connects a view model's states, effects and exceptions to it
 * and to its overlays. Effects pick the overlay: the country picker, the expiry dialog, a failure
 * notice or the wait-confirmation sheet, and any other effect goes back to the caller through
 * showEffect. Local Compose state decides which sheet or dialog is in composition, and a closing
 * sheet clears its state inside hideThen's block. Notices from every source go through one channel
 * that the screen and the email sheet also receive.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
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
import ru.evtatia.sdk.auth.OauthResult
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheetData
import ru.evtatia.sdk.auth.phone.countries.impl.PhoneCountriesViewModelFactory
import ru.evtatia.sdk.auth.phone.countries.presentation.PhoneCountriesBottomSheet
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.hideThen
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.CollectState
import ru.evtatia.sdk.marchcompose.extensions.ObserveEffect

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PhoneEnterController(
    viewModel: RuntimeViewModel<PhoneEnter.State, PhoneEnter.Action, PhoneEnter.Effect>,
    config: Config?,
    processType: ProcessType,
    processId: String,
    time: OffsetDateTime?,
    status: OauthResult.OauthLinkStatus?,
    phoneCountries: List<CountryCallingCode>,
    resourceMapper: ResourceMapper,
    showEffect: (PhoneEnter.Effect) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current

    // Remembered so every producer and consumer in this composable shares one channel across
    // recompositions. A default Channel() has no buffer, so each send suspends until a receiver
    // takes the notice.
    val noticeChannel = remember { Channel<Notice>() }
    val coroutineScope = rememberCoroutineScope()

    var showCountries by remember { mutableStateOf(false) }
    // Unlike the other flags, this one uses rememberSaveable, so an open expiry dialog survives
    // recreation while open sheets do not.
    var showExpireDialog by rememberSaveable { mutableStateOf(false) }
    var showMailSheet by remember { mutableStateOf<EmailTechnicalSupportBottomSheetData?>(null) }
    var waitApprove by remember { mutableStateOf<WaitConfirmationBottomSheetData?>(null) }
    // Starts as the first country, or null when the list is empty. The ShowCountries effect
    // overwrites it before the picker reads it.
    var selectedCountry by remember { mutableStateOf<CountryCallingCode?>(phoneCountries.firstOrNull()) }

    val countriesSheetState = rememberModalBottomSheetState()
    val emailSheetState = rememberModalBottomSheetState()
    val waitApproveState = rememberModalBottomSheetState()

    viewModel.effects.ObserveEffect { effect ->
        when (effect) {
            is PhoneEnter.Effect.ShowCountries -> {
                showCountries = true
                selectedCountry = effect.selectedCountry
            }

            is PhoneEnter.Effect.ShowError -> {
                // An expired registration process opens the expiry dialog instead of showing a
                // notice. All other failures go to handleFailure.
                if (effect.failure is FeatureFailure && effect.failure.error is RegistrationProcessError.ProcessExpired) {
                    showExpireDialog = true
                } else {
                    handleFailure(
                        noticeChannel = noticeChannel,
                        failure = effect.failure,
                        resourceMapper = resourceMapper,
                        onPushChallengeHandler = { timeStamp -> waitApprove = WaitConfirmationBottomSheetData(timeStamp) }
                    )
                }
            }

            is PhoneEnter.Effect.ShowExpireDialog -> showExpireDialog = true
            else -> showEffect(effect)
        }
    }
    // Every exception from the view model shows the same generic error notice, whatever its type.
    viewModel.exceptions.ObserveEffect {
        noticeChannel.send(Notice.error(context.getString(R.string.auth_default_error)))
    }
    // PreLoad is shown until the first state arrives. After that, mapToUiState converts each
    // state.
    val state = viewModel.states.CollectState(
        initialState = PhoneEnterUiState.PreLoad,
        map = { mapToUiState(it) }
    ).value

    PhoneEnterScreen(
        state = state,
        noticeChannel = noticeChannel,
        config = config,
        processType = processType,
        status = status,
        needShowSelectCountries = phoneCountries.isNotEmpty(),
        onBack = onBack,
        onSuccess = { viewModel.handleAction(PhoneEnter.Action.ShowCountries) },
        onSuccessEmailAuthorization = { viewModel.handleAction(PhoneEnter.Action.CheckExpiration(processType, processId, time, it)) },
        onImproveSecurityClick = {
            showMailSheet = EmailTechnicalSupportBottomSheetData(
                context.getString(R.string.auth_password_recovery_dialog_title)
            )
        },
        onIdentificationInfoClick = {
            viewModel.handleAction(PhoneEnter.Action.OpenIdentificationInfo)
        }
    )

    if (showCountries) {
        PhoneCountriesBottomSheet(
            phoneCountriesViewModelFactory = PhoneCountriesViewModelFactory(
                countries = phoneCountries,
            ),
            countries = phoneCountries,
            selectedCountry = requireNotNull(selectedCountry),
            onCountryClick = { newCountry ->
                countriesSheetState.hideThen(coroutineScope) {
                    // The flag is cleared inside hideThen's block rather than directly, so the
                    // sheet stays in composition while hideThen runs.
                    showCountries = false
                    viewModel.handleAction(PhoneEnter.Action.SelectCountry(newCountry))
                }
            },
            state = countriesSheetState,
        ) {
            // Dismissing without a choice sends CloseDialog instead of SelectCountry.
            countriesSheetState.hideThen(coroutineScope) {
                showCountries = false
                viewModel.handleAction(PhoneEnter.Action.CloseDialog)
            }
        }
    }

    // The sheet data acts as both the visibility flag and the payload, and null means hidden.
    if (showMailSheet != null) {
        EmailTechnicalSupportBottomSheet(
            bottomSheetData = checkNotNull(showMailSheet),
            state = emailSheetState,
            noticeChannel = noticeChannel
        ) {
            emailSheetState.hideThen(coroutineScope) {
                showMailSheet = null
            }
        }
    }

    if (showExpireDialog) {
        // Cancel sends RestartProcess to the view model, while onDismiss only clears the flag.
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onCancel = {
                viewModel.handleAction(PhoneEnter.Action.RestartProcess)
            },
            onDismiss = { showExpireDialog = false }
        )
    }

    // waitApprove is set only by the push-challenge handler above and cleared once the sheet's
    // hideThen block runs.
    if (waitApprove != null) {
        WaitConfirmationBottomSheet(
            bottomSheetData = checkNotNull(waitApprove),
            state = waitApproveState,
            onDismiss = {
                waitApproveState.hideThen(coroutineScope) {
                    waitApprove = null
                }
            }
        )
    }
}
