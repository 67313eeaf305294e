/*
 * Shows a modal bottom sheet with a title and one full-width button, built from the caller's
 * SocialAccountBindingBottomSheetData. Tapping the button and dismissing the sheet both call the
 * same onDismiss, so the caller owns hiding and removing it. The preview shows how a caller does
 * this: a visibility flag gates the composable, and onDismiss hides the sheet through the shared
 * sheet state before it clears the flag.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme as YmAppTheme
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.YmModalBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.hideBottomSheet as hideModalBottomSheet
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButton as YmButton

/**
 * The caller supplies sheetState, so the same state it uses here must also be the one passed to
 * its hide call.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SocialAccountBindingBottomSheet(
    data: SocialAccountBindingBottomSheetData,
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    // onDismiss is passed to the sheet for swipe or outside-tap dismissal and reused as the
    // button's onClick, so both paths run identical caller logic.
    YmModalBottomSheet(
        sheetState = sheetState,
        onDismiss = onDismiss
    ) {
        Text(
            text = data.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(YooTheme.dimens.spaceM),
            style = YooTheme.typography.title3
        )
        // The button has no top padding because the title's padding above it already gives the
        // gap; horizontal and bottom padding match the title's spaceM.
        YmButton(
            text = data.actionText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                    bottom = YooTheme.dimens.spaceM
                ),
            onClick = onDismiss,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun SocialAccountBindingBottomSheetPreview() {
    // This scope is handed to hideModalBottomSheet along with the sheet state.
    val scope = rememberCoroutineScope()
    // visible decides whether the sheet composable is in the tree at all; it starts false so the
    // preview first shows only the trigger button.
    var visible by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    YmAppTheme(darkTheme = false) {
        Scaffold {
            Box(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .background(YooTheme.colors.background.default),
                contentAlignment = Alignment.Center
            ) {
                YmButton(
                    text = "Показать шторку",
                    onClick = { visible = true }
                )
            }
        }

        // The sheet is composed only while visible is true, so the data below is rebuilt each time
        // it is shown.
        if (visible) {
            // The title resource takes one format argument, filled here with a sample value.
            val bottomSheetData = SocialAccountBindingBottomSheetData(
                title = stringResource(R.string.auth_social_account_binding_success_dialog_title, "Сбер"),
                actionText = stringResource(R.string.auth_social_account_binding_success_dialog_action)
            )
            // Dismissal passes a block that sets visible to false, so the sheet leaves the tree
            // through hideModalBottomSheet rather than directly.
            SocialAccountBindingBottomSheet(
                data = bottomSheetData,
                sheetState = sheetState,
                onDismiss = { hideModalBottomSheet(sheetState, scope) { visible = false } }
            )
        }
    }
}
