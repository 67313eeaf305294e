/*
 * Renders PasswordEnterScreen in the Compose preview with fixed sample data: an empty password, a
 * button that is not loading, a hidden notice, no account, no services and the enrollment process.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import kotlinx.coroutines.channels.Channel

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.ui.compose.remoteConfigWebbankir
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun PasswordEnterScreenPreview() {
    // Nothing ever sends to this channel, so the preview never shows a notice.
    val noticeChannel = remember {
        Channel<Notice>()
    }
    val context = LocalContext.current
    // Every callback is a no-op, so interacting with the preview leaves the content in its fixed
    // state.
    PasswordEnterScreen(
        content = PasswordEnterUiState.Content(
            isButtonLoading = false,
            password = ""
        ),
        notice = noticeChannel,
        remoteConfig = remoteConfigWebbankir,
        noticeVisible = false,
        processType = ProcessType.ENROLLMENT,
        productType = Config.ProductType.WEBBANKIR,
        account = null,
        showServices = false,
        resourceMapper = ResourceMapper(context),
        onBack = {},
        onForgotPasswordAction = {},
        onPasswordChanged = { _ -> },
        onConfirmPasswordAction = { _ -> }
    )
}
