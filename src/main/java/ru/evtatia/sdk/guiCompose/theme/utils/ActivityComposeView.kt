/*
 * Wraps Compose content in the SDK theme built from an optional ThemeStyle and paints the hosting
 * activity's system bars to match the theme background. fragmentComposeView puts that same wrapper
 * in a ComposeView whose composition is disposed when its view tree lifecycle is destroyed.
 */
package ru.evtatia.sdk.guiCompose.theme.utils

import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.core.view.WindowCompat
import ru.evtatia.sdk.guiCompose.theme.Palette
import ru.evtatia.sdk.guiCompose.theme.Palettes
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.YooThemeContent
import ru.evtatia.sdk.guiCompose.theme.style.ThemeStyle

@Composable
fun ActivityComposeView(
    style: ThemeStyle?,
    content: @Composable () -> Unit,
) {
    // A null style or a null flag gives the light theme, since only true counts as dark.
    val darkTheme = style?.isDarkTheme == true
    val colorsConfig = style?.colors
    // Without a configured palette, the built-in light and dark palettes are used.
    val palette = colorsConfig?.palette ?: Palette(Palettes.light, Palettes.dark)
    // Stays null when style or items are null; otherwise each item becomes a Font from its
    // resource id and weight.
    val fontFamily = style?.items?.let { items ->
        FontFamily(items.map { Font(it.resId, FontWeight(it.weight)) })
    }
    YooThemeContent(
        palette,
        darkTheme,
        fontFamily
    ) {
        // Throws IllegalStateException if no activity hosts this composition.
        val window = checkNotNull(LocalActivity.current?.window)
        // Read inside the theme, so it reflects the chosen palette and dark flag.
        val color = YooTheme.colors.palette.background.toArgb()
        // Paint the system bars with the theme background and pick matching icon contrast
        SideEffect {
            window.setWindowColor(color)
            window.navigationBarColor = color
            val insetsController =
                WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = !darkTheme
            insetsController.isAppearanceLightNavigationBars = !darkTheme
        }
        content()
    }
}

fun fragmentComposeView(
    context: Context,
    style: ThemeStyle?,
    content: @Composable () -> Unit,
): ComposeView {
    return ComposeView(context).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ActivityComposeView(style, content)
        }
    }
}
