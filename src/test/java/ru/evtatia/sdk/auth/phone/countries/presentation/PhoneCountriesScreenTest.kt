/*
 * Shows the country picker sheet with two countries, Russia preselected, and checks that tapping
 * another row hands exactly that CountryCallingCode to onItemClick. The sheet title is checked
 * first, so a sheet that never appeared fails before the click.
 */
package ru.evtatia.sdk.auth.phone.countries.presentation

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
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@RunWith(RobolectricTestRunner::class)
class PhoneCountriesScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun tappedCountryIsHandedToTheCaller() {
        // picked is a list, so a double delivery, or a delivery of the preselected russia, shows
        // up as a mismatch with listOf(belarus).
        val russia = CountryCallingCode("RU", "+7", "Россия")
        val belarus = CountryCallingCode("BY", "+375", "Беларусь")
        val picked = mutableListOf<CountryCallingCode>()
        rule.setContent {
            YooTheme {
                PhoneCountriesScreen(
                    state = PhoneCountriesUiState.Content(listOf(russia, belarus), selectedCountry = russia),
                    sheetState = rememberModalBottomSheetState(),
                    onItemClick = { picked += it },
                    onDismiss = {},
                )
            }
        }
        rule.onNodeWithText("Страна").assertExists()
        rule.onNodeWithText("Беларусь").performClick()
        assertEquals(listOf(belarus), picked)
    }
}
