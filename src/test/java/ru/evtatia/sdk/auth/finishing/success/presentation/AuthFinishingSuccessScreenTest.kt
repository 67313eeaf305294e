/*
 * Renders AuthFinishingSuccessScreen and checks its consent content, then switches it to an
 * acquire error and checks the retry and back actions. The state sits in a mutableStateOf read
 * inside setContent, so assigning a new state recomposes the screen in place. Callbacks append
 * labels to calls, and the final list fixes which ran and in what order.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.sdk.auth.api.model.ApplicationInfo
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@RunWith(RobolectricTestRunner::class)
class AuthFinishingSuccessScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun consentAndRetryButtonsReachTheCaller() {
        // The application name and its scope items make up the consent text checked below.
        val state = mutableStateOf<AuthFinishingSuccessUiState>(
            AuthFinishingSuccessUiState.Content(ApplicationInfo("Тренажёр", listOf(ApplicationInfo.Scope(listOf("Имя", "Телефон"))))),
        )
        val calls = mutableListOf<String>()
        rule.setContent {
            YooTheme {
                AuthFinishingSuccessScreen(
                    state = state.value,
                    notices = emptyFlow(),
                    onReject = { calls += "reject" },
                    onAccess = { calls += "access" },
                    onReloadAccount = { calls += "reloadAccount" },
                    onReloadAcquire = { calls += "reloadAcquire" },
                    onBack = { calls += "back" },
                )
            }
        }
        rule.onNodeWithText("Разрешить доступ").assertExists()
        // Each scope item sits on its own line after a dash, and the text ends with a newline.
        rule.onNodeWithText("Приложение «Тренажёр» получит доступ:\n— Имя\n— Телефон\n").assertExists()
        // The consent state shows no back button in its top bar.
        rule.onNodeWithTag("TopBarBackButton").assertDoesNotExist()
        rule.onNodeWithText("Разрешить").performClick()
        rule.onNodeWithText("Отказать").performClick()

        // The acquire error brings in a back button, and its retry goes to onReloadAcquire, not
        // onReloadAccount.
        state.value = AuthFinishingSuccessUiState.Error.ErrorAcquire("Нет связи")
        rule.onNodeWithText("Нет связи").assertExists()
        rule.onNodeWithText("Попробовать снова").performClick()
        rule.onNodeWithTag("TopBarBackButton").performClick()
        assertEquals(listOf("access", "reject", "reloadAcquire", "back"), calls)
    }
}
