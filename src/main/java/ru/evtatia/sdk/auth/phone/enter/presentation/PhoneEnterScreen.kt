/*
 * Renders the phone entry step of the auth flow as a Compose screen. The public screen builds a
 * snackbar-backed notice presenter, feeds the incoming notice flow into it, and draws content only
 * for the Content state. The content keeps the typed phone in saveable local state, seeded from
 * the predefined phone with formatting and a leading +7, 7 or 8 removed, and revalidates it on
 * every edit. Validation depends on the process type: password recovery only needs non-empty text,
 * while other flows need libphonenumber to judge the number possible for the selected country. The
 * button block enables the primary action from that flag and passes the current text to
 * onActionClick.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign

import com.google.i18n.phonenumbers.PhoneNumberUtil

import kotlinx.coroutines.flow.Flow

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.OauthResult
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.utils.phoneUtil
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.SecondaryButton as YooDestructiveButton
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButton as YooPrimaryButton
import ru.evtatia.sdk.guiCompose.views.form.FormFieldView as StyledTextField
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost as NoticeHostState
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeState as YooNoticePresenter
import ru.evtatia.sdk.guiCompose.views.text.StyledText
import ru.evtatia.sdk.guiCompose.views.topbar.TopBar
import ru.evtatia.sdk.marchcompose.extensions.CollectEffects as NoticeEffectCollector

import androidx.compose.foundation.layout.imePadding

/**
 * The screen holds no phone state of its own, only the snackbar state, and passes every callback
 * straight through. PreLoad draws nothing inside the scaffold, so only the top bar and background
 * show until Content arrives.
 */
@Composable
public fun PhoneEnterScreen(
    state: PhoneEnterUiState,
    notices: Flow<Notice>,
    oauthConfig: Config?,
    processType: ProcessType,
    oauthLinkStatus: OauthResult.OauthLinkStatus?,
    isChangeNumberUrlPassed: Boolean,
    onBack: () -> Unit,
    onCountryClick: () -> Unit,
    onActionClick: (String) -> Unit,
    onPhoneDisabledClick: () -> Unit,
    onUrlClick: (String) -> Unit,
) {
    // remember keeps one SnackbarHostState across recompositions, so the presenter and the
    // scaffold's notice host below share the same instance.
    val noticeSnack = remember { SnackbarHostState() }
    val uiNotice = YooNoticePresenter(noticeSnack)
    // Each notice emitted by the flow is passed to notice.show with the presenter built on the
    // same snackbar state the scaffold hosts.
    NoticeEffectCollector(notices) { notice -> notice.show(uiNotice) }
    // imePadding lifts the whole scaffold above the soft keyboard, so the bottom button block
    // stays reachable while typing.
    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = { TopBar(title = "", onBack = onBack) },
        snackbarHost = { NoticeHostState(noticeSnack, uiNotice) },
        backgroundColor = YooTheme.colors.background.primary,
    ) { padding ->
        Box(
            modifier = Modifier.padding(padding),
        ) {
            when (state) {
                is PhoneEnterUiState.PreLoad -> {}
                is PhoneEnterUiState.Content -> {
                    ContentState(
                        content = state,
                        config = oauthConfig,
                        type = processType,
                        oauthLinkStatus = oauthLinkStatus,
                        isChangeNumberUrlPassed = isChangeNumberUrlPassed,
                        onCountryClick = onCountryClick,
                        onActionClick = onActionClick,
                        onPhoneDisabledClick = onPhoneDisabledClick,
                        onUrlClick = onUrlClick,
                    )
                }
            }
        }
    }
}

@Composable
private fun ContentState(
    content: PhoneEnterUiState.Content,
    config: Config?,
    type: ProcessType,
    oauthLinkStatus: OauthResult.OauthLinkStatus?,
    isChangeNumberUrlPassed: Boolean,
    onCountryClick: () -> Unit,
    onActionClick: (String) -> Unit,
    onPhoneDisabledClick: () -> Unit,
    onUrlClick: (String) -> Unit,
) {
    // rememberSaveable keeps the typed number across configuration changes. The initializer runs
    // only on first composition, so a later predefinedPhone does not overwrite user input.
    // Example: a predefined "+7 (912) 345-67-89" becomes "9123456789".
    var phoneResult by rememberSaveable {
        val predefinedPhone = content.predefinedPhone.orEmpty()
        val filteredPhone = filterPrefilledPhone(predefinedPhone)
        mutableStateOf(filteredPhone)
    }
    // true when the entered phone passes validation
    var phoneError by remember {
        // This uses plain remember, so after recreation the initializer runs again against the
        // restored phoneResult and recomputes the flag instead of restoring it.
        val isCorrectPhone = phoneValidate(type, phoneResult, content.selectedCountry.countryCode)
        mutableStateOf(isCorrectPhone)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // weight(1f) gives the scrollable form all the height ButtonBlock leaves, which keeps the
        // buttons pinned at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                modifier = Modifier.padding(horizontal = YooTheme.dimens.l),
                text = stringResource(
                    if (type == ProcessType.CHANGE_PHONE) {
                        R.string.auth_phone_change_screen_title
                    } else {
                        R.string.auth_phone_enter_screen_title
                    }
                ),
                style = YooTheme.typography.h1,
            )
            // With the flag set, the masked input is used and its edits are stripped to digits and
            // '+' before they are stored. Otherwise a plain phone-keyboard field stores the raw
            // text, so phoneResult can then hold spaces or dashes that reach validation and
            // onActionClick.
            if (isChangeNumberUrlPassed) {
                PhoneInputView(
                    phone = phoneResult,
                    label = stringResource(R.string.auth_phone_enter_label, content.selectedCountry.title),
                    prefix = content.selectedCountry.phonePrefix + " ",
                    modifier = Modifier.padding(
                        start = YooTheme.dimens.l,
                        top = YooTheme.dimens.l,
                        end = YooTheme.dimens.l,
                    ),
                    placeholder = "000 000-00-00",
                    isEnabled = !content.isProgress,
                    onPhoneChanged = { newValue ->
                        phoneResult = phoneFilterRegex.replace(newValue, "")
                        phoneError = phoneValidate(type, phoneResult, content.selectedCountry.countryCode)
                    },
                )
            } else {
                StyledTextField(
                    modifier = Modifier.padding(
                        start = YooTheme.dimens.l,
                        top = YooTheme.dimens.l,
                        end = YooTheme.dimens.l,
                    ),
                    value = phoneResult,
                    label = stringResource(R.string.auth_password_recovery_phone),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    enabled = !content.isProgress,
                    singleLine = true,
                    onValueChange = { value ->
                        phoneResult = value
                        phoneError = phoneValidate(type, phoneResult, content.selectedCountry.countryCode)
                    },
                )
            }

            // The country link is hidden for password recovery and is not clickable while a
            // request is in progress.
            if (type != ProcessType.PASSWORD_RECOVERY) {
                Text(
                    modifier = Modifier.padding(YooTheme.dimens.c)
                        .padding(horizontal = YooTheme.dimens.l)
                        .clickable(
                            enabled = !content.isProgress,
                            role = Role.Button,
                            onClick = onCountryClick,
                        ),
                    text = stringResource(R.string.auth_phone_action_change_country),
                    color = YooTheme.colors.text.link.color,
                    style = YooTheme.typography.bodyLargeLink,
                )
            }
        }
        // The block receives the current phoneResult and validity flag on each recomposition, so
        // the primary button submits exactly what the field holds.
        ButtonBlock(
            content = content,
            type = type,
            phoneText = phoneResult,
            isPhoneError = phoneError,
            oauthLinkStatus = oauthLinkStatus,
            oauthConfig = config,
            onActionClick = onActionClick,
            onPhoneDisabledClick = onPhoneDisabledClick,
            onUrlClick = onUrlClick,
        )
    }
}

/**
 * The primary button is enabled only while the validity flag is true, shows a loader during
 * progress, and reports the phone text unchanged.
 */
@Composable
private fun ButtonBlock(
    content: PhoneEnterUiState.Content,
    phoneText: String,
    isPhoneError: Boolean,
    oauthConfig: Config?,
    type: ProcessType,
    oauthLinkStatus: OauthResult.OauthLinkStatus?,
    onActionClick: (String) -> Unit,
    onPhoneDisabledClick: () -> Unit,
    onUrlClick: (String) -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        YooPrimaryButton(
            modifier = Modifier.padding(
                start = YooTheme.dimens.l,
                end = YooTheme.dimens.l,
                bottom = YooTheme.dimens.l,
                top = YooTheme.dimens.m,
            ).fillMaxWidth(),
            text = stringResource(R.string.auth_phone_enter_action_text),
            isLoading = content.isProgress,
            enabled = isPhoneError,
            onClick = { onActionClick(phoneText) },
        )
        // Only password recovery offers the disabled-phone action. Unlike the primary button, it
        // does not depend on isProgress.
        if (type == ProcessType.PASSWORD_RECOVERY) {
            YooDestructiveButton(
                text = stringResource(R.string.auth_password_recovery_phone_disable),
                modifier = Modifier
                    .padding(
                        start = YooTheme.dimens.l,
                        end = YooTheme.dimens.l,
                        bottom = YooTheme.dimens.l,
                    )
                    .fillMaxWidth(),
                onClick = onPhoneDisabledClick,
            )
        }
        // The informer shows only when all three checks hold: the config allows identification,
        // its process type is LOGIN_SBER, and the link status is ACCOUNT_CREATED. A null config
        // fails the first check through the safe call. Links in the text go to onUrlClick.
        if (oauthConfig?.identificationAccessible == true &&
            oauthConfig.processType == Config.ProcessType.LOGIN_SBER &&
            oauthLinkStatus == OauthResult.OauthLinkStatus.ACCOUNT_CREATED
        ) {
            StyledText(
                modifier = Modifier
                    .padding(bottom = YooTheme.dimens.l)
                    .padding(horizontal = YooTheme.dimens.l),
                text = stringResource(R.string.auth_enter_phone_identification_informer_text),
                style =
                YooTheme.typography.labelLink.copy(
                    color = YooTheme.colors.accent.orange.color,
                    textAlign = TextAlign.Center,
                ),
                onUrlClick = onUrlClick,
            )
        }
    }
}

/**
 * The number is parsed with countryCode as the default region, so input without a leading '+' is
 * read as a national number for that country. Only IS_POSSIBLE counts. Results such as
 * IS_POSSIBLE_LOCAL_ONLY or TOO_SHORT give false, and any parse exception, such as for empty
 * input, also gives false.
 */
private fun isPossibleNumber(phone: String, countryCode: String) = try {
    val numberProto = phoneUtil.parse(phone, countryCode)
    phoneUtil.isPossibleNumberWithReason(numberProto) == PhoneNumberUtil.ValidationResult.IS_POSSIBLE
} catch (e: Exception) {
    false
}

/**
 * Matches every character that is not a digit or '+', so replacing with "" drops spaces, brackets
 * and dashes.
 */
private val phoneFilterRegex: Regex = Regex("[^\\d+]")
/**
 * The pattern is anchored at the start and tries "+7" before "7" and "8", so at most one prefix is
 * removed. Example: "89123456789" becomes "9123456789", and "+79123456789" becomes "9123456789".
 */
private val phonePrefixFilterRegex: Regex = Regex("^(\\+7|7|8)")

/**
 * Formatting is stripped first and the prefix second, so a prefix hidden behind formatting is
 * still found: "(8) 912" becomes "8912" and then "912". Empty input stays empty.
 */
private fun filterPrefilledPhone(phone: String): String = phonePrefixFilterRegex.replace(
    input = phoneFilterRegex.replace(input = phone, replacement = ""),
    replacement = "",
)

private fun phoneValidate(
    processType: ProcessType,
    phone: String,
    countryCode: String,
): Boolean = when (processType) {
    // Recovery accepts any non-empty text without a country check, so the primary button enables
    // on the first character typed.
    ProcessType.PASSWORD_RECOVERY -> phone.isNotEmpty()
    else -> isPossibleNumber(
        phone = phone,
        countryCode = countryCode,
    )
}

/**
 * A thin wrapper that adds the phone mask transformation, built from prefix, placeholder and
 * maskPlaceholderChar, to the form field. The caller above replaces the placeholder default with a
 * dashed one and keeps maskPlaceholderChar at '0'. onPhoneChanged receives the field's edited
 * value, which the caller filters before storing it.
 */
@Composable
internal fun PhoneInputView(
    phone: String,
    prefix: String,
    modifier: Modifier = Modifier,
    placeholder: String = "000 000 00 00",
    maskPlaceholderChar: Char = '0',
    label: String? = null,
    isEnabled: Boolean = true,
    onPhoneChanged: (String) -> Unit,
) {
    StyledTextField(
        modifier = modifier,
        value = phone,
        label = label,
        enabled = isEnabled,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        singleLine = true,
        visualTransformation = PhoneMaskTransformation(prefix, placeholder, maskPlaceholderChar),
        onValueChange = onPhoneChanged,
    )
}
