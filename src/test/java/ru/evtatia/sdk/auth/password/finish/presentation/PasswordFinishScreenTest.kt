/*
 * Shows the password finish screen in its only content state and checks its two texts, then clicks
 * the done button and the top bar back button. Both callbacks append to one list, so the final
 * assertion also proves the order: done first, then back.
 */
package ru.evtatia.sdk.auth.password.finish.presentation

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@RunWith(RobolectricTestRunner::class)
class PasswordFinishScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun doneAndCloseReachTheCaller() {
        val calls = mutableListOf<String>()
        rule.setContent {
            YooTheme {
                PasswordFinishScreen(PasswordFinishUiState.Content, Channel(), onBack = { calls += "back" }, onActionClick = { calls += "done" })
            }
        }
        rule.onNodeWithText("Пароль изменён").assertExists()
        rule.onNodeWithText("Используйте новый пароль для входа").assertExists()
        rule.onNodeWithText("Готово").performClick()
        // The back button is reached by its TopBarBackButton test tag, so renaming that tag breaks
        // this lookup.
        rule.onNodeWithTag("TopBarBackButton").performClick()
        assertEquals(listOf("done", "back"), calls)
    }
}
