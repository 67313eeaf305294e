/*
 * Drives the password entry screen with its state held in mutableStateOf, so callbacks can change
 * it and Compose recomposes, as under a controller. The state starts from an invalid-password
 * failure carrying 2 attempts. The test checks the error text and the disabled action, types a
 * password, and checks that the password reaches onActionClick. It also checks that the
 * forgot-password link counts its clicks.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPassword
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@RunWith(RobolectricTestRunner::class)
class PasswordEnterScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun wrongPasswordShowsAttemptsLeftAndTypedPasswordIsSubmitted() {
        // ErrorInvalidPassword(2) must render as the attempts-left message ending in 2;
        // onPasswordChanged clears this error once the user types.
        val state = mutableStateOf(PasswordEnterUiState.Content(isProgress = false, error = FeatureFailure(ErrorInvalidPassword(2))))
        val submitted = mutableListOf<String>()
        var forgot = 0
        rule.setContent {
            YooTheme {
                // onPasswordChanged copies the typed text into state and clears the error. Without
                // that copy the field stays empty and the action button never enables.
                PasswordEnterScreen(
                    state = state.value,
                    notices = Channel(),
                    remoteConfig = null,
                    forceLogin = false,
                    processType = ProcessType.ENROLLMENT,
                    productType = Config.ProductType.DEFAULT,
                    account = Account("Иван", null, emptyList()),
                    showAccountInfo = false,
                    resourceMapper = ResourceMapper(rule.activity),
                    onBack = {},
                    onForgotPasswordClick = { forgot++ },
                    onPasswordChanged = { state.value = state.value.copy(password = it, error = null) },
                    onActionClick = { submitted += it },
                )
            }
        }
        rule.onNodeWithText("Что-то пошло не так. Попробуйте ещё раз. Осталось попыток: 2").assertExists()
        rule.onNodeWithText("Иван").assertExists()
        // The action starts disabled because the state's password is empty; it enables only after
        // typing has gone through onPasswordChanged into state.
        rule.onNodeWithText("Войти").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("s3cret")
        rule.onNodeWithText("Войти").assertIsEnabled().performClick()
        assertEquals(listOf("s3cret"), submitted)
        rule.onNodeWithText("Не помню пароль").performClick()
        assertEquals(1, forgot)
    }
}
