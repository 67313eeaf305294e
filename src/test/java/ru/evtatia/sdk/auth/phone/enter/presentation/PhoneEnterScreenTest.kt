/*
 * Renders the phone entry screen with no phone and Russia as the country, then types a number and
 * checks formatting, enabling and what the action delivers. The field shows the typed digits after
 * the +7 prefix in a spaced and dashed form, while onActionClick receives only the ten digits. The
 * change-country link is checked last and must produce one onCountryClick call.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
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
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@RunWith(RobolectricTestRunner::class)
class PhoneEnterScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun typedPhoneEnablesTheActionWhichReceivesIt() {
        val sent = mutableListOf<String>()
        var countryClicks = 0
        rule.setContent {
            YooTheme {
                PhoneEnterScreen(
                    state = PhoneEnterUiState.Content(null, CountryCallingCode("RU", "+7", "Россия"), isProgress = false),
                    notices = emptyFlow(),
                    oauthConfig = null,
                    processType = ProcessType.ENROLLMENT,
                    oauthLinkStatus = null,
                    isChangeNumberUrlPassed = true,
                    onBack = {},
                    onCountryClick = { countryClicks++ },
                    onActionClick = { sent += it },
                    onPhoneDisabledClick = {},
                    onUrlClick = {},
                )
            }
        }
        rule.onNodeWithText("Номер телефона").assertExists()
        // Continue is disabled before any input, so the later enabled check proves that the input
        // alone switched it on.
        rule.onNodeWithText("Продолжить").assertIsNotEnabled()

        rule.onNode(hasSetTextAction()).performTextInput("912 345-67-89")
        rule.onNodeWithText("+7 912 345-67-89").assertExists()
        rule.onNodeWithText("Продолжить").assertIsEnabled().performClick()
        // From the input 912 345-67-89 the spaces and dash are stripped and no +7 is added, which
        // gives 9123456789.
        assertEquals(listOf("9123456789"), sent)

        rule.onNodeWithText("Сменить страну").performClick()
        assertEquals(1, countryClicks)
    }
}
