/*
 * Keeps the stored text as raw digits while the field shows them with a prefix and the mask's
 * separators. filter builds the shown string and records where each digit lands. The OffsetMapping
 * then moves the cursor through that table in both directions.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the typed digits after [prefix], laid into [placeholder]: each [maskChar] takes the next digit, other
 * characters are shown between them. E.g. "9123456" with "000 000-00-00" and prefix "+7 " shows "+7 912 345-6".
 * Digits beyond the mask are appended.
 */
internal class PhoneMaskTransformation(
    private val prefix: String,
    private val placeholder: String,
    private val maskChar: Char,
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text
        val out = StringBuilder(prefix)
        // position in the shown text after each typed character (index 0 = before the first)
        val toShown = IntArray(digits.length + 1)
        toShown[0] = prefix.length
        var typed = 0
        for (ch in placeholder) {
            // Stopping as soon as the digits run out keeps a separator from trailing the last
            // digit. For example, "912" shows "+7 912" without the following space.
            if (typed == digits.length) break
            if (ch == maskChar) {
                out.append(digits[typed++])
                toShown[typed] = out.length
            } else {
                out.append(ch)
            }
        }
        while (typed < digits.length) {
            out.append(digits[typed++])
            toShown[typed] = out.length
        }
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = toShown[offset.coerceIn(0, digits.length)]

            override fun transformedToOriginal(offset: Int): Int =
                (0..digits.length).lastOrNull { toShown[it] <= offset } ?: 0
        }
        return TransformedText(AnnotatedString(out.toString()), mapping)
    }
}
