/*
 * Parses an HTML string into styled text once for each distinct string, and sends taps on URL
 * links to an optional callback.
 */
package ru.evtatia.sdk.guiCompose.views.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow

/**
 * Text given as HTML; a tap on a link hands its address to [onUrlClick].
 */
@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    onUrlClick: ((String) -> Unit)? = null,
) {
    // The callback is kept as updated state, so the remembered link handler always calls the
    // latest callback. The parsed text itself is rebuilt only when text changes.
    val urlClick = rememberUpdatedState(onUrlClick)
    // Link annotations that are not URLs are ignored, and so are all taps while the callback is
    // null.
    val annotated = remember(text) {
        AnnotatedString.fromHtml(text) { link -> (link as? LinkAnnotation.Url)?.let { urlClick.value?.invoke(it.url) } }
    }
    Text(text = annotated, modifier = modifier, style = style, maxLines = maxLines, overflow = overflow)
}
