/*
 * Renders EmailConfirmScreen in YooTheme on a ComponentActivity and checks that its texts show and
 * that each control reaches its own callback. Every callback appends a label to calls, so the
 * final list fixes both which callbacks ran and their order. Callbacks missing from it, such as
 * onHelp and onAnotherEmail, must not run. The state never changes, so typing into the code field
 * only reports the text through onCodeChanged.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@RunWith(RobolectricTestRunner::class)
class EmailConfirmScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun codeResendConfirmAndForgotReachTheCaller() {
        val calls = mutableListOf<String>()
        rule.setContent {
            YooTheme {
                // nextAvailableFrom lies a second in the past, so resending is already available
                // and its click reaches onReload. isConfirmEnabled lets confirm reach onConfirm
                // even though the code in state is empty.
                EmailConfirmScreen(
                    state = EmailConfirmUiState.Content(
                        email = "user@mail.test",
                        confirmCode = "",
                        failure = "Код не подошёл",
                        isProgress = false,
                        isConfirmEnabled = true,
                        nextAvailableFrom = OffsetDateTime.now().minusSeconds(1),
                    ),
                    notices = emptyFlow(),
                    enabled = true,
                    config = null,
                    processType = ProcessType.CHANGE_EMAIL,
                    productType = Config.ProductType.DEFAULT,
                    onAnotherEmail = { calls += "another" },
                    onCodeChanged = { calls += "code:$it" },
                    onOffersChecked = {},
                    onReload = { calls += "reload" },
                    onConfirm = { calls += "confirm" },
                    onHelp = { calls += "help" },
                    onForgot = { calls += "forgot" },
                    onBack = {},
                )
            }
        }
        rule.onNodeWithText("Подтвердите почту").assertExists()
        rule.onNodeWithText("Код из письма на user@mail.test").assertExists()
        rule.onNodeWithText("Код не подошёл").assertExists()
        // hasSetTextAction must match exactly one node, the code field.
        rule.onNode(hasSetTextAction()).performTextInput("5555")
        rule.onNodeWithText("Отправить код ещё раз").performClick()
        rule.onNodeWithText("Нет доступа к почте").performClick()
        rule.onNodeWithText("Подтвердить").performClick()
        // The expected order follows the steps above: the typed code, then the three clicks in
        // turn.
        assertEquals(listOf("code:5555", "reload", "forgot", "confirm"), calls)
    }
}
