/*
 * Each getter reads one value with composer.E on the matching ThemeLocals local and casts it to
 * YooColors, YooDimens or YooTypography. The read sits between composer.U with a getter-specific
 * key and a closing composer.K. The single shared instance is how callers such as YooRippleTheme
 * reach these values.
 */
package ru.evtatia.sdk.guiCompose.theme;

import P.Composer;
import P.ComposerKt;

/**
 * CompositionLocal-доступ к текущим значениям темы (цвета, отступы, типографика).
 */
public final class YooTheme {
    public static final YooTheme INSTANCE = new YooTheme();


    private YooTheme() {
    }

    public final YooColors getColors(Composer composer, int $changed) {
        composer.U(688974506);
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(688974506, $changed, -1, "ru.evtatia.sdk.guiCompose.theme.YooTheme.<get-colors> (Themes.kt:36)");
        }
        // A value of another type throws ClassCastException here. $changed is used only for the
        // trace call, not for the lookup.
        YooColors yooColors = (YooColors) composer.E(ThemeLocals.colorsLocal());
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.K();
        return yooColors;
    }


    public final YooDimens getDimens(Composer composer, int $changed) {
        composer.U(-943981937);
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-943981937, $changed, -1, "ru.evtatia.sdk.guiCompose.theme.YooTheme.<get-dimens> (Themes.kt:39)");
        }
        YooDimens yooDimens = (YooDimens) composer.E(ThemeLocals.dimensLocal());
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.K();
        return yooDimens;
    }

    /**
     * As with the other getters, nothing is cached, so each call repeats the composer.E lookup.
     */
    public final YooTypography getTypography(Composer composer, int $changed) {
        composer.U(-1883904958);
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-1883904958, $changed, -1, "ru.evtatia.sdk.guiCompose.theme.YooTheme.<get-typography> (Themes.kt:42)");
        }
        YooTypography yooTypography = (YooTypography) composer.E(ThemeLocals.typographyLocal());
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.K();
        return yooTypography;
    }
}
