/*
 * Renders NicknameScreen and checks that its submit button turns on only after a nickname is
 * typed. onNicknameChanged writes the text back into the mutableStateOf holding the content, so
 * the text returns to the screen through recomposition and enables the button. Nothing is ever
 * sent on the notices channel.
 */
package ru.evtatia.sdk.auth.nickname.presentation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@RunWith(RobolectricTestRunner::class)
class NicknameScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun typedNicknameEnablesSaving() {
        // Starts from the default nickname, for which submit is disabled.
        val content = mutableStateOf(NicknameUiState.Content(isProgress = false))
        var saved = 0
        rule.setContent {
            YooTheme {
                NicknameScreen(
                    content = content.value,
                    notices = Channel(),
                    title = "Как к вам обращаться?",
                    onNicknameChanged = { content.value = content.value.copy(nickname = it) },
                    onActionClick = { saved++ },
                    onBack = {},
                )
            }
        }
        rule.onNodeWithTag("NicknameScreenTestTags.titleText").assertExists()
        rule.onNodeWithTag("NicknameScreenTestTags.submitButton").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("Иван")
        // The typed text reaches the state only through onNicknameChanged.
        assertEquals("Иван", content.value.nickname)
        rule.onNodeWithTag("NicknameScreenTestTags.submitButton").assertIsEnabled().performClick()
        // One click on submit calls onActionClick once.
        assertEquals(1, saved)
    }
}
