/*
 * Shows a check box and its label in one row; the whole row, padding included, is the toggle
 * target.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Row with a check box and its text; a tap anywhere on the row calls [onClick].
 */
@Composable
fun CheckboxItem(
    modifier: Modifier = Modifier,
    checked: Boolean,
    text: String,
    enabled: Boolean = true,
    style: TextStyle = YooTheme.typography.body,
    onClick: () -> Unit,
) {
    // onValueChange drops the new value and only calls onClick, so the caller must flip checked
    // itself; the Checkbox role lets accessibility services announce the row as a check box.
    Row(
        modifier = modifier
            .toggleable(value = checked, enabled = enabled, role = Role.Checkbox, onValueChange = { onClick() })
            .padding(horizontal = YooTheme.dimens.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onCheckedChange null makes the box itself inert, so a tap on it is handled once, by the
        // row.
        Checkbox(checked = checked, onCheckedChange = null, enabled = enabled)
        Text(text = text, modifier = Modifier.padding(start = YooTheme.dimens.xs), style = style, color = YooTheme.colors.text.primary)
    }
}
