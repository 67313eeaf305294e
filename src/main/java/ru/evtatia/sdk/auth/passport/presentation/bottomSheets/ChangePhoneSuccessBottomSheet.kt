/*
 * Renders the phone-change success sheet inside YmModalBottomSheet: a title built from the phone
 * in ChangePhoneSuccessBottomSheetData when it is present, a fixed body text and a button. The
 * caller owns the SheetState and supplies onDismiss. That one callback serves both the sheet's own
 * dismissal and the button click, so both paths close the sheet the same way. A private preview
 * puts the sheet behind a button and shows or hides it through a remembered flag.
 */
package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.themeBackgroundColor
import ru.evtatia.sdk.auth.acceptTerms.presentation.themeTextColor
import ru.evtatia.sdk.guiCompose.theme.YooTheme as ThemeWrapper
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.YmModalBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.hideBottomSheet as dismissSheet
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButton as YmButton

/**
 * This file contains content of the bottom sheet used in Change phone flow
 */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ChangePhoneSuccessBottomSheet(
    data: ChangePhoneSuccessBottomSheetData,
    sheetState: SheetState,
    onDismiss: () -> Unit,
) {
    // The same onDismiss lambda goes to the sheet and, further down, to the button's onClick, so
    // closing logic lives only in the caller.
    YmModalBottomSheet(
        sheetState = sheetState,
        onDismiss = onDismiss,
        content = {
            data.phone?.let {
                // The title is composed only when data.phone is non-null, and the phone fills the
                // format argument of the title string. With no bottom padding here, the body's
                // spacingLarge top padding sets the gap. Unlike the body, the title sets no
                // themeTextColor and keeps the headline style's colour.
                Text(
                    text = stringResource(R.string.auth_change_phone_success_title, it),
                    style = YooTheme.typography.headline,
                    modifier = Modifier
                        .testTag("ChangePhoneSuccessBottomSheetTestTags.titleText")
                        .fillMaxWidth()
                        .padding(
                            start = YooTheme.dimens.spacingMedium,
                            top = YooTheme.dimens.spacingMedium,
                            end = YooTheme.dimens.spacingMedium
                        ),
                )
            }
            Text(
                text = stringResource(R.string.auth_change_phone_success_text),
                style = YooTheme.typography.body.copy(
                    color = YooTheme.themeTextColor
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = YooTheme.dimens.spacingMedium,
                        top = YooTheme.dimens.spacingLarge,
                        end = YooTheme.dimens.spacingMedium,
                        bottom = YooTheme.dimens.spacingMedium
                    )
            )
            YmButton(
                text = stringResource(R.string.auth_change_phone_success_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = YooTheme.dimens.spacingMedium,
                        end = YooTheme.dimens.spacingMedium,
                        bottom = YooTheme.dimens.spacingMedium
                    ),
                onClick = onDismiss
            )
        })
}

/**
 * The preview composes the sheet only on demand, so the sheet can be opened and closed from the
 * preview.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun ChangePhoneSuccessBottomSheetPreview() {
    // The flag starts false, so the sheet stays out of composition until the centred button sets
    // it to true.
    val openState = remember { mutableStateOf(false) }
    // The sheet state and coroutine scope are remembered across recompositions, so the sheet and
    // dismissSheet both receive the same instances.
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    ThemeWrapper(darkTheme = false) {
        Scaffold(
            content = {
                Box(
                    modifier = Modifier
                        .padding(it)
                        .fillMaxSize()
                        .background(YooTheme.themeBackgroundColor),
                    contentAlignment = Alignment.Center
                ) {
                    YmButton(
                        text = "Показать шторку",
                        onClick = { openState.value = true }
                    )
                }
            }
        )
        // Setting openState adds the sheet to composition. The onDismiss below passes the state,
        // the scope and a callback that resets the flag to dismissSheet, so a later button press
        // can open it again.
        if (openState.value) {
            val onDismiss = {
                dismissSheet(
                    sheetState,
                    coroutineScope
                ) { openState.value = false }
            }
            // The sample data has a non-null phone, so the preview also shows the title.
            ChangePhoneSuccessBottomSheet(
                ChangePhoneSuccessBottomSheetData(
                    "+79000000000"
                ),
                sheetState,
                onDismiss = onDismiss
            )
        }
    }
}
