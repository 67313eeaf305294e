/*
 * Reads the theme's default background colour. The property just calls the function, so both give
 * the same value, and being composable they may only be read in composition.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** The screen background of the current theme (compiled, this is BackgroundColorKt.java). */
@Composable
@ReadOnlyComposable
fun YooTheme.themeBackgroundColor(): Color = colors.background.default

val YooTheme.themeBackgroundColor: Color
    @Composable @ReadOnlyComposable get() = themeBackgroundColor()
