/*
 * Renders a design-time preview with a button that opens the wait-confirmation bottom sheet, using
 * an estimation one minute ahead. A single showSheet flag drives the flow. The button sets the
 * flag, and the sheet is composed only while it is true. The dismiss callback clears the flag
 * inside the callback passed to hideBottomSheet, along with the remembered sheet state and
 * coroutine scope.
 */
package ru.evtatia.sdk.auth.waitConfirm.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.hideBottomSheet
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButton as YmButton

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun WaitConfirmationBottomSheetPreview() {
    // Remembered so the flag survives recomposition; it is the only switch between the button-only
    // view and the sheet.
    val showSheet = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    // The scope is handed to hideBottomSheet together with sheetState when the sheet is dismissed.
    val coroutineScope = rememberCoroutineScope()

    YooTheme(darkTheme = false) {
        Scaffold { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(YooTheme.colors.background.default),
                contentAlignment = Alignment.Center
            ) {
                YmButton("\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0448\u0442\u043e\u0440\u0443") {
                    showSheet.value = true
                }
            }
        }
        if (showSheet.value) {
            // Read from the clock each time this branch composes, so the estimation is one minute
            // after the moment of composing.
            val estimation = OffsetDateTime.now().plusMinutes(1)
            val uiState = WaitConfirmationUiState.Content(estimation)
            WaitConfirmationScreen(
                state = uiState,
                sheetState = sheetState,
                onDismiss = { hideBottomSheet(sheetState, coroutineScope) { showSheet.value = false } }
            )
        }
    }
}
