/*
 * Renders OauthFailureScreen in its content state and checks its two texts. It then checks that
 * the action button and the top bar's back button each reach their own callback, in the order
 * clicked.
 */
package ru.evtatia.sdk.auth.oauth.failure.presentation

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
class OauthFailureScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun failureShowsItsTextsAndActionsReachTheCaller() {
        val calls = mutableListOf<String>()
        rule.setContent {
            YooTheme {
                // Nothing is sent on the new Channel, so only the fixed content shows.
                OauthFailureScreen(OauthFailureUiState.Content, Channel(), onActionClick = { calls += "action" }, onBack = { calls += "back" })
            }
        }
        rule.onNodeWithText("Не удалось войти").assertExists()
        rule.onNodeWithText("Попробуйте войти другим способом").assertExists()
        rule.onNodeWithText("Понятно").performClick()
        rule.onNodeWithTag("TopBarBackButton").performClick()
        assertEquals(listOf("action", "back"), calls)
    }
}
