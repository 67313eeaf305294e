/*
 * Tests the wait confirmation sheet's countdown against Robolectric's paused main looper,
 * advancing time in 250 ms steps. showSheet places the sheet under a caller that reads
 * callerRecompositions and shown, so the tests can force the caller to recompose or can remove the
 * sheet. The first test checks that caller recompositions neither restart nor duplicate the
 * countdown and that onDismiss fires once at zero. The second test checks that a removed sheet's
 * countdown stops.
 */
package ru.evtatia.sdk.auth.waitConfirm.presentation

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@RunWith(RobolectricTestRunner::class)
class WaitConfirmationScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private var dismissed = 0
    private val shown = mutableStateOf(true)
    private val callerRecompositions = mutableStateOf(0)

    @OptIn(ExperimentalMaterial3Api::class)
    private fun showSheet(seconds: Long) {
        // The estimation is computed once, before setContent, so every recomposition passes the
        // same deadline.
        val estimation = OffsetDateTime.now().plusSeconds(seconds)
        rule.setContent {
            YooTheme {
                // like a controller, the caller maps its state anew on each recomposition
                callerRecompositions.value
                if (shown.value) {
                    WaitConfirmationScreen(WaitConfirmationUiState.Content(estimation), rememberModalBottomSheetState(), onDismiss = { dismissed++ })
                }
            }
        }
        rule.waitForIdle()
    }

    private fun advance(seconds: Long) {
        // Each second is four 250 ms steps, and each step is followed by waitForIdle so Compose
        // applies the tick; for example, advance(4) runs 16 steps.
        repeat(seconds.toInt() * 4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            rule.waitForIdle()
        }
    }

    @Test
    fun countdownReachesZeroOnceAndDismissesOnce() {
        showSheet(seconds = 3)
        rule.onNodeWithText("Слишком много попыток").assertExists()
        repeat(3) {
            callerRecompositions.value++
            rule.waitForIdle()
        }
        advance(1)
        rule.onNodeWithText("Осталось: 1 с").assertExists()
        advance(4)
        rule.onNodeWithText("Осталось: 0 с").assertExists()
        assertEquals(1, dismissed)
        advance(5)
        // Five more seconds past zero must not fire onDismiss a second time.
        assertEquals(1, dismissed)
    }

    @Test
    fun sheetThatLeavesCancelsItsCountdown() {
        showSheet(seconds = 3)
        shown.value = false
        rule.waitForIdle()
        advance(5)
        assertEquals(0, dismissed)
    }
}
