/*
 * Shows a Material 3 modal sheet in the theme's background colour, and closes one with its
 * animation before a callback runs; the same SheetState drives both.
 */
package ru.evtatia.sdk.guiCompose.theme.bottomSheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Modal bottom sheet in the theme's colours; [onDismiss] is called when the user swipes it away or taps outside.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YmModalBottomSheet(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = YooTheme.colors.background.default,
        content = content,
    )
}

/**
 * Hides the sheet, then runs [onHidden] once it is no longer visible.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun hideBottomSheet(sheetState: SheetState, scope: CoroutineScope, onHidden: () -> Unit) {
    // The completion handler also runs if hide() is cancelled, for example by a new drag; the
    // isVisible check keeps onHidden from firing while the sheet stays open.
    scope.launch { sheetState.hide() }.invokeOnCompletion {
        if (!sheetState.isVisible) onHidden()
    }
}
