/*
 * Shows a confirmation dialog for a password change by filling the shared ConfirmDialog with four
 * localized strings and passing the caller's two callbacks straight through. A preview composable
 * sets a remembered flag from a button and composes the dialog only while that flag is true, so
 * the dismiss callback clears it.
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
 * Keeps no state of its own: the caller decides when the dialog is in composition and reacts
 * through the two lambdas.
 */
@Composable
fun ChangePasswordConfirmDialog(
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // stringResource resolves each text at composition time, so the dialog follows the current
    // locale.
    ConfirmDialog(
        title = stringResource(R.string.auth_change_password_confirmation_dialog_title),
        message = stringResource(R.string.auth_change_password_confirmation_dialog_text),
        positiveText = stringResource(R.string.auth_change_password_confirmation_dialog_accept),
        negativeText = stringResource(R.string.auth_change_password_confirmation_dialog_decline),
        onPositiveClick = onPositiveClick,
        onDismissRequest = onDismissRequest
    )
}

@Preview
@Composable
private fun ChangePasswordConfirmDialogPreview() {
    // remember keeps the flag across recompositions; starting at false hides the dialog until the
    // button is pressed.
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
        // Sits inside YooTheme but outside the Scaffold, so the dialog gets the theme without
        // being part of the padded Box layout.
        if (showDialog) {
            ChangePasswordConfirmDialog(
                onPositiveClick = {},
                onDismissRequest = { showDialog = false },
            )
        }
    }
}
