/*
 * Renders the country picker as a modal bottom sheet holding a headline and a scrollable list with
 * one row per country. A row's end icon is a check mark only when its country equals the state's
 * selected country. Each row gets a CountrySelectAction, remembered per callback and item, that
 * calls onItemClick with that row's country. The caller owns the selection and must pass updated
 * state for the mark to move. Dismissal is handed to onDismiss through the sheet component.
 */
package ru.evtatia.sdk.auth.phone.countries.presentation

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.ui.compose.PaddingItemDivider
import ru.evtatia.sdk.guiCompose.theme.YooTheme as AppTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.YmModalBottomSheet as ModalSheet
import ru.evtatia.sdk.guiCompose.views.headlines.Headline
import ru.evtatia.sdk.guiCompose.views.listItems.icon.ActionField

/**
 * Composable for selecting country code.
 *
 * @param state Screen state.
 * @param sheetState The state of the bottom sheet.
 * @param onItemClick Performing an action when an country is selected.
 * @param onDismiss Bottom sheet dismissal action performer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhoneCountriesScreen(
    state: PhoneCountriesUiState.Content,
    sheetState: SheetState,
    onItemClick: (CountryCallingCode) -> Unit,
    onDismiss: () -> Unit,
) {
    ModalSheet(
        sheetState = sheetState,
        onDismiss = onDismiss,
        content = {
            Headline(
                text = stringResource(R.string.auth_phone_countries_screen_title),
            )
            LazyColumn {
                // The index is used only to decide whether a divider follows the row. An empty
                // list produces no rows and no dividers.
                itemsIndexed(
                    items = state.countries
                ) { index, item ->
                    ActionField(
                        title = item.title,
                        endIconTint = AppTheme.colors.themeColors.tint.primary,
                        endIcon = if (item == state.selectedCountry) {
                            // Rows are matched to the selection with equals rather than identity,
                            // so any row equal to the selected country shows the mark.
                            painterResource(R.drawable.ic_apply_m)
                        } else {
                            // Null leaves the row without an end icon.
                            null
                        },
                        onClick = remember(onItemClick, item) { CountrySelectAction(onItemClick, based = item) }
                    )
                    // no divider after the last country
                    if (index < state.countries.lastIndex) {
                        // For three countries, lastIndex is 2, so dividers follow rows 0 and 1
                        // only.
                        PaddingItemDivider(AppTheme.dimens.itemPadding)
                    }
                }
            }
        }
    )
}
