/*
 * Returns the theme's default background colour, resolved through getColors with the composer and
 * change flags passed in.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation;

import runtime.Composer;

import ru.evtatia.sdk.guiCompose.theme.YooTheme;

public final class BackgroundColorKt {
    public static final long themeBackgroundColor(YooTheme theme, Composer composer, int changed) {
        return theme.getColors(composer, changed).getBackground().getDefault();
    }
}
