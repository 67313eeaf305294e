/*
 * Defines the theme's colour palette as immutable groups (text, background, tint, status, accent
 * and border) held by YooColors. Every group has a light default, and YooColors.dark() builds the
 * dark variant. The alias getters compute their value from the stored groups on each read, so
 * changing a stored colour changes every alias of it. The @Immutable marks tell Compose that these
 * objects do not change after construction, which lets it skip recomposition when the same
 * instance is passed again.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
class ColorValue(val color: Color)

@Immutable
class TintValue(val tint: Color)

@Immutable
class TextColors(val primary: Color, val secondary: Color, val error: Color, val link: ColorValue)

@Immutable
class BackgroundColors(val default: Color, val primary: Color) {
    /**
     * Alias computed on each read, never stored apart from default.
     */
    val main: Color get() = default
}

@Immutable
class TintColors(val primary: Color, val accent: Color)

@Immutable
class ThemeColors(val tint: TintColors, val textColor: Color)

@Immutable
class StatusColors(val success: Color, val alert: Color)

@Immutable
class ContentColors(val main: TintValue)

@Immutable
class AccentColors(val orange: ColorValue)

@Immutable
class SecondaryColors(val secondary: Color)

@Immutable
class BorderColors(val divider: Color)

/**
 * Theme colours. Synonyms stand for one value: `theme` = `themeColors`, `backgroundColor` = `background.default`,
 * `type.secondary` = `icon.secondary` = `text.secondary`, `textBody` = `text.primary`.
 */
@Immutable
class YooColors(
    val text: TextColors = TextColors(
        primary = Color(0xFF1F1F1F),
        secondary = Color(0xFF7A7A7A),
        error = Color(0xFFE5332A),
        link = ColorValue(Color(0xFF7C51FE)),
    ),
    val background: BackgroundColors = BackgroundColors(default = Color(0xFFFFFFFF), primary = Color(0xFFF5F5F5)),
    val theme: ThemeColors = ThemeColors(TintColors(primary = Color(0xFF7C51FE), accent = Color(0xFF7C51FE)), Color(0xFF1F1F1F)),
    val status: StatusColors = StatusColors(success = Color(0xFFC8E6C9), alert = Color(0xFFFFCDD2)),
    val accent: AccentColors = AccentColors(ColorValue(Color(0xFFFF8A00))),
    val border: BorderColors = BorderColors(Color(0x1F000000)),
    val textInversion: Color = Color(0xFFFFFFFF),
) {
    val backgroundColor: Color get() = background.default
    val textBody: Color get() = text.primary
    val themeColors: ThemeColors get() = theme
    /**
     * type, and icon on the next line, each build a new SecondaryColors on every read, both
     * wrapping text.secondary, so they always match the secondary text colour.
     */
    val type: SecondaryColors get() = SecondaryColors(text.secondary)
    val icon: SecondaryColors get() = SecondaryColors(text.secondary)
    /**
     * content.main.tint is text.primary; badge.tint on the next line is theme.tint.accent, the
     * colour of the badge dots on list rows.
     */
    val content: ContentColors get() = ContentColors(TintValue(text.primary))
    val badge: TintValue get() = TintValue(theme.tint.accent)

    companion object {
        // Overrides only text, background, theme and textInversion; status, accent and border keep
        // the light defaults in dark mode.
        fun dark() = YooColors(
            text = TextColors(Color(0xFFF5F5F5), Color(0xFFA0A0A0), Color(0xFFFF6B63), ColorValue(Color(0xFFA689FF))),
            background = BackgroundColors(default = Color(0xFF1F1F1F), primary = Color(0xFF2B2B2B)),
            theme = ThemeColors(TintColors(Color(0xFFA689FF), Color(0xFFA689FF)), Color(0xFFF5F5F5)),
            textInversion = Color(0xFF1F1F1F),
        )
    }
}
