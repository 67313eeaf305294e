/*
 * Returns the theme's primary text colour, resolved via getColors with the given composer and
 * change flags.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation;

import runtime.Composer;

import ru.evtatia.sdk.guiCompose.theme.YooTheme;

public final class TextColorKt {
    public static final long themeTextColor(YooTheme theme, Composer composer, int changed) {
        return theme.getColors(composer, changed).getText().getPrimary();
    }
}
