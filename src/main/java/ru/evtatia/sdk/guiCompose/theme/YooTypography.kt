/*
 * Defines four base text styles and a typography class whose many fields default to them, so names
 * such as title, h1 and headline all give the same style unless a caller passes another.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The styles set only size, line height and weight, with no colour or font family, so the text
 * colour comes from each call site or from the surrounding content colour.
 */
private val Title = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
private val Body = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)
/**
 * Small backs body2, secondaryText, caption, subtitle and labelLink; Link below has Body's size
 * with medium weight.
 */
private val Small = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
private val Link = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)

/**
 * Theme text styles: screen titles, body text, small text and links.
 */
@Immutable
class YooTypography(
    val title: TextStyle = Title,
    val title3: TextStyle = Title,
    val titleLarge: TextStyle = Title,
    val h1: TextStyle = Title,
    val h2: TextStyle = Title,
    val header: TextStyle = Title,
    val headline: TextStyle = Title,
    val body: TextStyle = Body,
    val body1: TextStyle = Body,
    val body2: TextStyle = Small,
    val paragraph: TextStyle = Body,
    val primaryText: TextStyle = Body,
    val secondaryText: TextStyle = Small,
    val caption: TextStyle = Small,
    val subtitle: TextStyle = Small,
    val link: TextStyle = Link,
    val bodyLargeLink: TextStyle = Link,
    val labelLink: TextStyle = Small,
)
