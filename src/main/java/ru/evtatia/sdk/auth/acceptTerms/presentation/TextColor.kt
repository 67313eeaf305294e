/*
 * Gives the theme's primary text colour as a function and as a property that calls it; both must
 * be read inside composition.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** The primary text colour of the current theme (compiled, this is TextColorKt.java). */
@Composable
@ReadOnlyComposable
fun YooTheme.themeTextColor(): Color = colors.text.primary

val YooTheme.themeTextColor: Color
    @Composable @ReadOnlyComposable get() = themeTextColor()
