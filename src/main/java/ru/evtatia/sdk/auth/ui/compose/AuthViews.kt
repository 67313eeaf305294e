/*
 * Provides small Compose building blocks for the auth screens: a full-area loading spinner, a
 * resend link with a live countdown, a top-bar help button, an indented divider and an account
 * row. All of them read colours and text styles from YooTheme, so outside a YooTheme wrapper they
 * get the light defaults. Only the countdown holds state. ResendTimerButton keeps the seconds left
 * in remembered state and refreshes them from the wall clock once a second in a LaunchedEffect.
 * When the count reaches zero it swaps the timer text for a clickable link.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.listItems.icon.ItemImageIconView

/** Progress over the whole area, shown while [isVisible]. */
@Composable
fun ProgressIndicator(isVisible: Boolean) {
    // Nothing is composed while hidden, so the box takes no space at all.
    if (isVisible) {
        // Fills the parent and centres the spinner in it; the test tag lets UI tests find the
        // indicator.
        Box(modifier = Modifier.fillMaxSize().testTag("ProgressIndicator"), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = YooTheme.colors.theme.tint.primary)
        }
    }
}

/**
 * Link that counts down to [initValue] ([timerText] with the time left, e.g. "0:42") and then offers [clickText].
 */
@Composable
fun ResendTimerButton(
    modifier: Modifier = Modifier,
    @StringRes clickText: Int,
    @StringRes timerText: Int,
    initValue: OffsetDateTime,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Keyed on initValue, so a new target time, for example after a resend, restarts the count
    // from a fresh clock reading instead of keeping the old number.
    var secondsLeft by remember(initValue) { mutableLongStateOf(secondsUntil(initValue)) }
    // Restarts along with the remembered state when initValue changes; the loop, and with it the
    // effect, ends once zero is reached.
    LaunchedEffect(initValue) {
        while (secondsLeft > 0) {
            delay(1000L)
            // Reads the clock again rather than subtracting one, so a delay that runs longer than
            // a second does not make the shown time drift.
            secondsLeft = secondsUntil(initValue)
        }
    }
    // A target already in the past gives 0 on the first read, so the link shows at once and the
    // loop never runs.
    if (secondsLeft > 0) {
        // Minutes and zero-padded seconds become the argument of timerText: 102 seconds gives 102
        // / 60 = 1 and 102 % 60 = 42, so "1:42".
        Text(
            text = stringResource(timerText, "%d:%02d".format(secondsLeft / 60, secondsLeft % 60)),
            modifier = modifier,
            style = YooTheme.typography.secondaryText,
            color = YooTheme.colors.text.secondary,
        )
    } else {
        // With enabled false the link is still drawn in the link style but ignores taps.
        Text(
            text = stringResource(clickText),
            modifier = modifier.clickable(enabled = enabled, role = Role.Button, onClick = onClick),
            style = YooTheme.typography.link,
            color = YooTheme.colors.theme.tint.primary,
        )
    }
}

/**
 * Whole seconds from now until time, with the fraction cut off (41.7 s left gives 41) and never
 * below 0, so a past time yields 0.
 */
private fun secondsUntil(time: OffsetDateTime): Long =
    Duration.between(OffsetDateTime.now(), time).seconds.coerceAtLeast(0)

/** Help button of the top bar. */
@Composable
fun TopBarHelpItem(onClick: () -> Unit, enabled: Boolean) {
    IconButton(onClick = onClick, enabled = enabled, modifier = Modifier.testTag("TopBarHelpItem")) {
        Icon(Icons.Filled.Info, contentDescription = null)
    }
}

/** Divider indented by [padding] on both sides. */
@Composable
fun PaddingItemDivider(padding: Dp) {
    // Horizontal padding trims both ends, so the line spans the parent's width minus twice
    // padding.
    Divider(modifier = Modifier.padding(horizontal = padding), color = YooTheme.colors.border.divider)
}

/**
 * Account row: its [name]. The logo ([urlImg]) and the service icons ([listIconServices]) are addresses that this
 * build has no image loader for, so the row shows the name only.
 */
@Composable
fun ItemImageRoundIconServicesView(name: String, urlImg: String?, listIconServices: List<String>) {
    ItemImageIconView(title = name, showDivider = false)
}
