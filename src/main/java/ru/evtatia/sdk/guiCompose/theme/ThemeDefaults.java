/*
 * Builds one palette and one typography in the static initializer, and both getters return those
 * same instances. The IdResources ids are copied as ints at that point, so reassigning them later
 * leaves the palette unchanged.
 */
package ru.evtatia.sdk.guiCompose.theme;

import N0.A_2;
import N0.k_2;
import N0.l_2;
import N0.p_2;

import ru.evtatia.sdk.guiCompose.IdResources;

public abstract class ThemeDefaults {
    private static final k_2 palette;
    private static final YooTypography typography;

    static {
        int subtitleId = IdResources.idSubtitle;
        int iconId = IdResources.idIcon;
        int buttonId = IdResources.idButton;
        int titleId = IdResources.idTitle;
        A_2.a_2 weights = A_2.b;
        // Ids go in subtitle, icon, button, title order, each paired with its own weights getter.
        // The trailing 0, 0, 12, null are the same for all four.
        palette = l_2.b(p_2.b(subtitleId, weights.b(), 0, 0, 12, null), p_2.b(iconId, weights.d(), 0, 0, 12, null), p_2.b(buttonId, weights.c(), 0, 0, 12, null), p_2.b(titleId, weights.a(), 0, 0, 12, null));
        typography =
                new YooTypography(null, 0, null, null, null, null,
                        null, null, null, null, null, null,
                        null, null, null, null, null, null, 262143, null);
    }

    public static final k_2 getPalette() {
        return palette;
    }

    public static final YooTypography getTypography() {
        return typography;
    }


}
