/*
 * Shows a modal bottom sheet asking the user to wait for confirmation, with a countdown to the
 * estimation time and a button that closes it. A DisposableEffect keyed on the estimation creates
 * a CountDownTimerManager. Each of its ticks writes a formatted string into the remembered timer
 * state, which recomposes the countdown text. When the timer finishes, it calls the latest
 * onDismiss. The sheet's own dismiss and the button call onDismiss directly, so the caller decides
 * how the sheet goes away.
 */
package ru.evtatia.sdk.auth.waitConfirm.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.utils.CountDownTimerManager
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.YmModalBottomSheet
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButton as YmButton

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WaitConfirmationScreen(
    state: WaitConfirmationUiState.Content,
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Empty until the first tick arrives, so the countdown line is first formatted with an empty
    // value.
    var timer by remember { mutableStateOf("") }
    // Formats the remaining time as minutes and seconds, or seconds only when under a minute
    val counterTicker: (Long) -> Unit = { millis ->
        val seconds = (millis / ONE_SECOND_MS) / ONE_MINUTE_S
        val secondsLeft = (millis / ONE_SECOND_MS) % ONE_MINUTE_S
        timer = if (seconds == 0L) {
            // Example: 45000 ms gives 45 whole seconds, so the first value is 0 and this
            // seconds-only string gets 45; division floors, so 59999 ms shows 59.
            context.getString(R.string.auth_wait_confirmation_timer_seconds, secondsLeft)
        } else {
            // Example: 125000 ms gives 125 seconds, split into 2 and 5 for the minutes-and-seconds
            // string.
            context.getString(
                R.string.auth_wait_confirmation_timer_minutes_seconds,
                seconds,
                secondsLeft
            )
        }
    }
    // One timer per estimation, cancelled when the estimation changes or the sheet leaves the composition.
    val currentOnDismiss by rememberUpdatedState(onDismiss)
    DisposableEffect(state.estimation) {
        // onFinish goes through currentOnDismiss so the newest callback runs, even though the
        // effect restarts only on a new estimation.
        val timerManager = CountDownTimerManager(onTick = counterTicker, onFinish = { currentOnDismiss() })
        timerManager.startTimerIfNeed(state.estimation)
        onDispose { timerManager.cancel() }
    }
    YmModalBottomSheet(
        sheetState = sheetState,
        onDismiss = onDismiss
    ) {
        Column(modifier = Modifier.padding(YooTheme.dimens.spaceM)) {
            Text(
                text = stringResource(R.string.auth_wait_confirmation_title),
                modifier = Modifier.fillMaxWidth(),
                style = YooTheme.typography.title
            )
            Text(
                text = stringResource(R.string.auth_wait_confirmation_content),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = YooTheme.dimens.spaceM),
                style = YooTheme.typography.body
            )
            Text(
                text = stringResource(R.string.auth_wait_confirmation_timer, timer),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = YooTheme.dimens.spaceS),
                style = YooTheme.typography.body
            )
        }
        // Placed outside the Column, so it sets its own horizontal and bottom padding rather than
        // inheriting the Column's.
        YmButton(
            stringResource(R.string.auth_wait_confirmation_ok),
            Modifier
                .fillMaxWidth()
                .padding(
                    start = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                    bottom = YooTheme.dimens.spaceM
                ),
            onClick = onDismiss
        )
    }
}

private const val ONE_MINUTE_S = 60
private const val ONE_SECOND_MS = 1000
