/*
 * Shows a Material alert dialog with a title, a message and two flat text buttons.
 */
package ru.evtatia.sdk.guiCompose.views.dialogs

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButton

/**
 * Dialog asking to confirm an action. The negative button calls [onNegativeClick] (by default [onDismissRequest]);
 * a tap outside or back dismisses it only when [cancelable].
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit,
    onNegativeClick: () -> Unit = onDismissRequest,
    cancelable: Boolean = true,
) {
    // Both buttons only call back: the dialog stays up until the caller stops composing it,
    // usually from onPositiveClick or onDismissRequest. With cancelable false, back presses and
    // outside taps no longer reach onDismissRequest.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(text = title) },
        text = { Text(text = message) },
        confirmButton = { FlatButton(text = positiveText, onClick = onPositiveClick) },
        dismissButton = { FlatButton(text = negativeText, onClick = onNegativeClick) },
        properties = DialogProperties(dismissOnBackPress = cancelable, dismissOnClickOutside = cancelable),
    )
}
