/*
 * Lays out an outlined text field in a column, with an optional error line below it. The field
 * fills the column's width, and the caller owns the text through value and onValueChange.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Text field of a form, with a label and an error text under it.
 */
@Composable
fun FormFieldView(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    errorText: String? = null,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    Column(modifier = modifier) {
        // The label lambda is built only for a non-null label, so without one the field has no
        // label slot; any non-null errorText, even an empty one, turns on the error colouring.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = label?.let { { Text(text = it) } },
            isError = errorText != null,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
        )
        // The error line sits xxs (4 dp) below the field, in the error colour and caption style.
        if (errorText != null) {
            Text(
                text = errorText,
                modifier = Modifier.padding(top = YooTheme.dimens.xxs),
                color = YooTheme.colors.text.error,
                style = YooTheme.typography.caption,
            )
        }
    }
}
