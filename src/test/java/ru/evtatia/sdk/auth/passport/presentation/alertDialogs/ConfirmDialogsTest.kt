/*
 * Renders each confirmation dialog alone in its own test's composition and checks its texts and
 * both buttons. Nothing here removes a dialog after a click, so both buttons can be clicked one
 * after the other, and the calls list records the order.
 */
package ru.evtatia.sdk.auth.passport.presentation.alertDialogs

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun changePasswordAndChangePhoneDialogsCallTheirButtons() {
        val calls = mutableListOf<String>()
        rule.setContent {
            YooTheme {
                ChangePasswordConfirmDialog(onPositiveClick = { calls += "password" }, onDismissRequest = { calls += "passwordDismiss" })
            }
        }
        rule.onNodeWithText("Сменить пароль?").assertExists()
        rule.onNodeWithText("Мы отправим код подтверждения").assertExists()
        // The confirm button reaches onPositiveClick and the cancel button reaches
        // onDismissRequest.
        rule.onNodeWithText("Сменить").performClick()
        rule.onNodeWithText("Отмена").performClick()
        assertEquals(listOf("password", "passwordDismiss"), calls)
    }

    @Test
    fun changePhoneDialogCallsItsButtons() {
        val calls = mutableListOf<String>()
        rule.setContent {
            YooTheme {
                ChangePhoneConfirmDialog(onPositiveClick = { calls += "phone" }, onDismissRequest = { calls += "phoneDismiss" })
            }
        }
        rule.onNodeWithText("Сменить телефон?").assertExists()
        // Here the buttons are clicked in the reverse order, and the list follows the clicks.
        rule.onNodeWithText("Отмена").performClick()
        rule.onNodeWithText("Сменить").performClick()
        assertEquals(listOf("phoneDismiss", "phone"), calls)
    }
}
