/*
 * Supplies ripple settings through a single shared instance, for five cases named after the
 * ThemeVariant values. Each getter brackets its work between composer.U, keyed by the same int it
 * gives to traceEventStart, and composer.K. It runs the trace calls only when ComposerKt.H() is
 * true, and returns a new b0_2 built from one color plus the same c0_2.a.a(x0_2.b.a(), true)
 * value. The default, inverse and colored cases take their color from the current YooTheme colors,
 * while the two always cases read BackgroundColors' light colors instead.
 */
package ru.evtatia.sdk.guiCompose.theme;

import K.b0_2;
import K.c0_2;

import P.Composer;
import P.ComposerKt;

import j0.x0_2;

public final class YooRippleTheme {
    public static final YooRippleTheme INSTANCE = new YooRippleTheme();

    private YooRippleTheme() {
    }

    public final b0_2 getDefaultTheme(Composer composer, int $changed) {
        composer.U(256706420);
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(256706420, $changed, -1, "ru.evtatia.sdk.guiCompose.theme.YooRippleTheme.<get-defaultTheme> (RippleTheme.kt:15)");
        }
        // getColors is passed 6 as its change value whatever this getter's $changed is; $changed
        // itself only reaches traceEventStart.
        b0_2 rippleTheme = new b0_2(YooTheme.INSTANCE.getColors(composer, 6).getBackgrounds().getActionRipple(), c0_2.a.a(x0_2.b.a(), true), null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.K();
        return rippleTheme;
    }

    public final b0_2 getInverseTheme(Composer composer, int $changed) {
        composer.U(603988692);
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(603988692, $changed, -1, "ru.evtatia.sdk.guiCompose.theme.YooRippleTheme.<get-inverseTheme> (RippleTheme.kt:22)");
        }
        b0_2 rippleTheme = new b0_2(YooTheme.INSTANCE.getColors(composer, 6).getBackgrounds().getActionRippleInverse(), c0_2.a.a(x0_2.b.a(), true), null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.K();
        return rippleTheme;
    }

    public final b0_2 getColoredTheme(Composer composer, int $changed) {
        composer.U(-1806499308);
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-1806499308, $changed, -1, "ru.evtatia.sdk.guiCompose.theme.YooRippleTheme.<get-coloredTheme> (RippleTheme.kt:29)");
        }
        // Uses the colored-backgrounds card color, not a ripple-specific color as the other two
        // theme-based getters do.
        b0_2 rippleTheme = new b0_2(YooTheme.INSTANCE.getColors(composer, 6).getColoredBackgrounds().getCard(), c0_2.a.a(x0_2.b.a(), true), null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.K();
        return rippleTheme;
    }

    public final b0_2 getAlwaysWhiteTheme(Composer composer, int $changed) {
        composer.U(-1304556524);
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-1304556524, $changed, -1, "ru.evtatia.sdk.guiCompose.theme.YooRippleTheme.<get-alwaysWhiteTheme> (RippleTheme.kt:37)");
        }
        b0_2 rippleTheme = new b0_2(BackgroundColors.Companion.getLightColors().getActionRipple(), c0_2.a.a(x0_2.b.a(), true), null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.K();
        return rippleTheme;
    }

    public final b0_2 getAlwaysBlackTheme(Composer composer, int $changed) {
        composer.U(-1336077612);
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-1336077612, $changed, -1, "ru.evtatia.sdk.guiCompose.theme.YooRippleTheme.<get-alwaysBlackTheme> (RippleTheme.kt:45)");
        }
        // Like the always-white case, this reads the light palette, here taking its inverse ripple
        // color, so the result does not follow the current theme.
        b0_2 rippleTheme = new b0_2(BackgroundColors.Companion.getLightColors().getActionRippleInverse(), c0_2.a.a(x0_2.b.a(), true), null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.K();
        return rippleTheme;
    }
}
