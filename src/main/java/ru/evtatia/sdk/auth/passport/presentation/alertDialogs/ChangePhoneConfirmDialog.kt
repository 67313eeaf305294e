/*
 * Shows a confirmation dialog for a phone change by passing four localized strings and the
 * caller's callbacks to the shared ConfirmDialog. A preview screen toggles a remembered flag with
 * a button, and the dialog exists in composition only while the flag is true.
 */
package ru.evtatia.sdk.auth.passport.presentation.alertDialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButton
import ru.evtatia.sdk.guiCompose.views.dialogs.ConfirmDialog

/**
 * Has the same shape as ChangePasswordConfirmDialog and differs only in its string resources, so
 * the caller controls visibility by composing or skipping this call.
 */
@Composable
fun ChangePhoneConfirmDialog(
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // The texts are looked up with stringResource on each composition rather than cached, so a
    // locale change shows up in the dialog.
    ConfirmDialog(
        title = stringResource(R.string.auth_change_phone_confirmation_dialog_title),
        message = stringResource(R.string.auth_change_phone_confirmation_dialog_text),
        positiveText = stringResource(R.string.auth_change_phone_confirmation_dialog_accept),
        negativeText = stringResource(R.string.auth_change_phone_confirmation_dialog_decline),
        onPositiveClick = onPositiveClick,
        onDismissRequest = onDismissRequest
    )
}

@Preview
@Composable
private fun ChangePhoneConfirmDialogPreview() {
    // remember holds the preview's visibility flag across recompositions, and its initial false
    // keeps the dialog hidden.
    var showDialog by remember { mutableStateOf(false) }
    YooTheme {
        Scaffold {
            Box(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .background(YooTheme.colors.background.default),
                contentAlignment = Alignment.Center,
            ) {
                PrimaryButton(
                    text = "Показать диалог",
                    onClick = { showDialog = true },
                )
            }
        }
        // Dismissal sets the flag back to false, which removes the dialog from composition on the
        // next recomposition.
        if (showDialog) {
            ChangePhoneConfirmDialog(
                onPositiveClick = {},
                onDismissRequest = { showDialog = false },
            )
        }
    }
}
