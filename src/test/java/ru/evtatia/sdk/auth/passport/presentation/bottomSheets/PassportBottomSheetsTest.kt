/*
 * Renders two confirmation bottom sheets inside YooTheme under Robolectric, checks their texts,
 * and checks that their single button reports a dismissal. Each test counts onDismiss calls in a
 * local variable and expects exactly 1 after one click. A sheet that fired onDismiss twice, or as
 * soon as it was shown, would fail.
 */
package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

import androidx.activity.ComponentActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@OptIn(ExperimentalMaterial3Api::class)
@RunWith(RobolectricTestRunner::class)
class PassportBottomSheetsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun changePhoneSuccessShowsTheNewPhoneAndClosesOnItsButton() {
        var dismissed = 0
        rule.setContent {
            YooTheme {
                // The phone number passed in the data must appear inside the title text, so the
                // data and the asserted title string have to change together.
                ChangePhoneSuccessBottomSheet(ChangePhoneSuccessBottomSheetData("+79000000000"), rememberModalBottomSheetState(), onDismiss = { dismissed++ })
            }
        }
        rule.onNodeWithText("Номер +79000000000 привязан").assertExists()
        rule.onNodeWithText("Теперь коды будут приходить на этот номер").assertExists()
        rule.onNodeWithText("Понятно").performClick()
        assertEquals(1, dismissed)
    }

    @Test
    fun socialAccountBindingShowsItsTitleAndClosesOnItsAction() {
        var dismissed = 0
        rule.setContent {
            YooTheme {
                SocialAccountBindingBottomSheet(
                    SocialAccountBindingBottomSheetData(title = "Аккаунт привязан", actionText = "Хорошо"),
                    rememberModalBottomSheetState(),
                    onDismiss = { dismissed++ },
                )
            }
        }
        rule.onNodeWithText("Аккаунт привязан").assertExists()
        // Clicking the action text is what triggers onDismiss; the count stays at 1 only if the
        // sheet calls it once per click.
        rule.onNodeWithText("Хорошо").performClick()
        assertEquals(1, dismissed)
    }
}
