/*
 * Fills the preview scaffold's body with a centred button that opens the country sheet by setting
 * the shared visibility flag to true. It only raises the flag. The preview that owns the flag
 * decides when the sheet is shown and resets the flag on dismissal.
 */
package ru.evtatia.sdk.auth.phone.countries.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.guiCompose.theme.YooTheme as AppTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButton as TextButton

/**
 * Scaffold content of the preview: a button that opens the countries sheet.
 */
@Composable
internal fun PreviewSheetContent(
    paddingValues: PaddingValues,
    previewSheetVisibility: MutableState<Boolean>
) {
    // The scaffold padding is applied before the background, so the coloured box stays inside the
    // scaffold's insets.
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxWidth()
            .background(AppTheme.colors.themeColors.textColor),
        contentAlignment = Alignment.Center
    ) {
        // Pressing again while the flag is already true writes the same value, so the open sheet
        // is left as it is.
        TextButton(
            text = "Показать шторку",
            onClick = { previewSheetVisibility.value = true }
        )
    }
}
