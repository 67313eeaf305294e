/*
 * Holds the theme's spacing and size values in Dp: a stored base scale from xxs (4 dp) to xxl (32
 * dp), plus values for specific controls. The synonyms below are getters over the base scale
 * rather than stored fields, so a YooDimens built with a different m moves all of them together.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Theme dimensions. Synonyms stand for one value: the horizontal screen padding `m` = `l` = `spacing` = `spaceM` =
 * `spacingMedium` = `contentPadding` = `screenPadding` = `stable` = `itemPadding` = `legacyExtraBigSpacingValue`.
 */
@Immutable
class YooDimens(
    val xxs: Dp = 4.dp,
    val xs: Dp = 8.dp,
    val s: Dp = 12.dp,
    val m: Dp = 16.dp,
    val xl: Dp = 24.dp,
    val xxl: Dp = 32.dp,
    val c: Dp = 8.dp,
    val outerPadding: Dp = 8.dp,
    val contentVerticalPadding: Dp = 12.dp,
    val actionPadding: Dp = 8.dp,
    val cornerRadius: Dp = 8.dp,
    val codeInputSpacing: Dp = 24.dp,
    val codeErrorSpacing: Dp = 8.dp,
    val descriptionSpacing: Dp = 8.dp,
    val detailSpacing: Dp = 2.dp,
    val iconElementSize: Dp = 24.dp,
    val actionElementSize: Dp = 24.dp,
    val badgeSize: Dp = 8.dp,
    val dividerHeight: Dp = 1.dp,
    val borderRegular: Dp = 2.dp,
    val veryLegacyBigSpacingValue: Dp = 48.dp,
) {
    /**
     * Each alias reads m on every access; with the default m they all give 16 dp.
     */
    val l: Dp get() = m
    val spacing: Dp get() = m
    val spaceM: Dp get() = m
    val spacingMedium: Dp get() = m
    val contentPadding: Dp get() = m
    val screenPadding: Dp get() = m
    val stable: Dp get() = m
    val itemPadding: Dp get() = m
    val legacyExtraBigSpacingValue: Dp get() = m
    /**
     * spaceS follows xs (8 dp), spacingLarge follows xl (24 dp), extraBigSpacingValue follows xxl
     * (32 dp), inputTopSpacing follows m (16 dp) and buttonTopSpacing follows xs (8 dp).
     */
    val spaceS: Dp get() = xs
    val spacingLarge: Dp get() = xl
    val extraBigSpacingValue: Dp get() = xxl
    val inputTopSpacing: Dp get() = m
    val buttonTopSpacing: Dp get() = xs
}
