/*
 * Makes colours, dimensions and typography reachable from any composable through static
 * composition locals. The YooTheme function places the chosen instances into the tree. The
 * YooTheme object's getters read whichever instance is nearest above the caller. Reads also work
 * outside a provider, because each local's factory builds the light defaults.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static locals: a change of the provided value recomposes all content under the provider instead
 * of tracking individual readers, which suits values that rarely change.
 */
private val LocalYooColors = staticCompositionLocalOf { YooColors() }
private val LocalYooDimens = staticCompositionLocalOf { YooDimens() }
private val LocalYooTypography = staticCompositionLocalOf { YooTypography() }

/**
 * Current theme values (colours, dimensions, typography). Outside a [YooTheme] wrapper the light defaults apply.
 * `palette` and `sizes` are the same values as `colors` and `dimens`.
 */
object YooTheme {
    val colors: YooColors
        /**
         * ReadOnlyComposable: the getter only reads composition state, so Compose need not set up
         * a group for it.
         */
        @Composable @ReadOnlyComposable get() = LocalYooColors.current
    val dimens: YooDimens
        @Composable @ReadOnlyComposable get() = LocalYooDimens.current
    val typography: YooTypography
        @Composable @ReadOnlyComposable get() = LocalYooTypography.current
    val palette: YooColors
        @Composable @ReadOnlyComposable get() = LocalYooColors.current
    val sizes: YooDimens
        @Composable @ReadOnlyComposable get() = LocalYooDimens.current

    /**
     * The property colors already compiles to a JVM method getColors(), so this function is
     * renamed to colorsOf on the JVM to avoid a clashing signature; dimensOf and typographyOf
     * below work the same way.
     */
    @JvmName("colorsOf")
    @Composable @ReadOnlyComposable
    fun getColors(): YooColors = colors

    @JvmName("dimensOf")
    @Composable @ReadOnlyComposable
    fun getDimens(): YooDimens = dimens

    @JvmName("typographyOf")
    @Composable @ReadOnlyComposable
    fun getTypography(): YooTypography = typography
}

/**
 * Provides the theme to [content]: the light colours, or the dark ones when [darkTheme] is set.
 */
@Composable
fun YooTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Dimensions and typography are always the defaults; only the colours depend on darkTheme.
    CompositionLocalProvider(
        LocalYooColors provides if (darkTheme) YooColors.dark() else YooColors(),
        LocalYooDimens provides YooDimens(),
        LocalYooTypography provides YooTypography(),
        content = content,
    )
}
