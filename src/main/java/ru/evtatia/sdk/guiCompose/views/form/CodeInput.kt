/*
 * Draws a one-line numeric code field as a row of fixed cells, one per expected digit, each
 * showing the digit at its position. The caller owns the text: every edit is cleaned and handed to
 * onValueChange, and the cells show only what comes back as value.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Input of a numeric code of [length] digits, one cell per digit. Only digits are taken, at most [length].
 */
@Composable
fun CodeInput(
    value: String,
    modifier: Modifier = Modifier,
    length: Int,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
) {
    // Edits drop non-digits and are then cut to length: pasting "12-34 56" with length 4 gives
    // "1234".
    BasicTextField(
        value = value,
        onValueChange = { text -> onValueChange(text.filter { it.isDigit() }.take(length)) },
        modifier = modifier,
        enabled = enabled,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(YooTheme.dimens.xs)) {
                // There are always length cells, however many digits are typed; each is 40 by 48
                // dp, spaced xs (8 dp) apart.
                repeat(length) { index ->
                    Box(
                        modifier = Modifier
                            .size(width = 40.dp, height = 48.dp)
                            .border(1.dp, YooTheme.colors.border.divider, RoundedCornerShape(YooTheme.dimens.cornerRadius)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Cells past the end of value stay empty: value "12" with length 4 shows
                        // 1, 2 and two blank cells.
                        Text(
                            text = value.getOrNull(index)?.toString().orEmpty(),
                            style = YooTheme.typography.title,
                            color = YooTheme.colors.text.primary,
                        )
                    }
                }
            }
        },
    )
}
