/*
 * Renders the phone confirmation screen with a failure already in its state, pushes a notice
 * through the notices channel, and types into the code field. The channel is unlimited, so send
 * never suspends inside runBlocking, and the screen collects from it while the test waits for the
 * notice text. The test then checks that non-digit input is dropped before onValueChange and that
 * the top bar help item reaches onHelpClick.
 */
package ru.evtatia.sdk.auth.phone.confirm.presentation

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@RunWith(RobolectricTestRunner::class)
class PhoneConfirmScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun wrongCodeFailureShowsItsNoticeAndTypedCodeGoesOut() {
        val notices = Channel<Notice>(Channel.UNLIMITED)
        val codes = mutableListOf<String>()
        var help = 0
        rule.setContent {
            YooTheme {
                PhoneConfirmScreen(
                    state = PhoneConfirmUiState.Content(
                        confirmCode = "",
                        codeLength = 4,
                        isProgress = false,
                        failure = "Неверный код",
                        phone = "+7 912 345-67-89",
                        nextAvailableFrom = OffsetDateTime.now().plusMinutes(1),
                    ),
                    notices = notices,
                    processType = ProcessType.ENROLLMENT,
                    productType = Config.ProductType.DEFAULT,
                    onBack = {},
                    onReload = {},
                    onValueChange = { codes += it },
                    onHelpClick = { help++ },
                    onForgot = {},
                )
            }
        }
        rule.onNodeWithTag("PhoneConfirmTestTags.codeErrorText").assertTextEquals("Неверный код")
        rule.onNodeWithText("Отправили на +7 912 345-67-89").assertExists()
        // nextAvailableFrom is one minute ahead, which keeps the resend text in its countdown
        // form; this substring check matches that form.
        rule.onNodeWithText("Отправить код ещё раз через", substring = true).assertExists()

        runBlocking { notices.send(Notice.error("Код неверный, попробуйте ещё раз")) }
        // The notice appears asynchronously, so the test polls for up to 5 seconds until its text
        // exists before asserting on the Notice.message tag.
        rule.waitUntil(5_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("Код неверный, попробуйте ещё раз")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("Notice.message").assertTextEquals("Код неверный, попробуйте ещё раз")

        // Typing 12a34 into a 4-digit field gives 1234 as the last value: the letter is dropped
        // and the four digits remain.
        rule.onNodeWithTag("PhoneConfirmTestTags.smsCodeInput").performTextInput("12a34")
        assertEquals("1234", codes.last())
        rule.onNodeWithTag("TopBarHelpItem").performClick()
        assertEquals(1, help)
    }
}
