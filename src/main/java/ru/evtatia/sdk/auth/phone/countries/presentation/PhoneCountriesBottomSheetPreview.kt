/*
 * Interactive design-time preview that shows a button over a scaffold and, once the button is
 * pressed, the country picker sheet with two sample countries. A visibility flag is shared with
 * PreviewSheetContent, which sets it to true. The sheet's dismiss callback hides the sheet through
 * the sheet state and coroutine scope, then resets the flag. Selecting a row writes the chosen
 * country into local state, so the check mark moves on the next recomposition.
 */
package ru.evtatia.sdk.auth.phone.countries.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.tooling.preview.Preview
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.guiCompose.theme.YooTheme as AppThemeProvider
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.hideBottomSheet as dismissSheet

/**
 * Preview composable for selecting country code in [PhoneCountriesScreen] bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Preview
private fun PhoneCountriesBottomSheetPreview() {
    // Starts false, so the sheet is absent until the button sets the flag.
    val previewSheetVisibility = remember { mutableStateOf(false) }
    val modalSheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()

    val countries = listOf(
        CountryCallingCode(
            "+7",
            "+7",
            "Россия"
        ),
        CountryCallingCode(
            "+375",
            "+375",
            "Беларусь"
        )
    )
    // Initialised from the first sample, so that country is marked as selected when the sheet
    // first opens.
    val countryState = remember {
        mutableStateOf(countries.first())
    }

    AppThemeProvider(darkTheme = false) {
        Scaffold { paddingValues ->
            PreviewSheetContent(paddingValues, previewSheetVisibility)
        }
        // The sheet is composed only while the flag is true, so resetting the flag in the dismiss
        // callback takes it out of the composition.
        if (previewSheetVisibility.value) {
            PhoneCountriesScreen(
                state = PhoneCountriesUiState.Content(
                    countries = countries,
                    selectedCountry = countryState.value
                ),
                sheetState = modalSheetState,
                onItemClick = { countryState.value = it },
                onDismiss = { dismissSheet(modalSheetState, coroutineScope) { previewSheetVisibility.value = false } }
            )
        }
    }
}
