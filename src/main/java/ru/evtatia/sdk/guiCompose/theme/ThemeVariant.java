/*
 * Five theme variants in declaration order; entries wraps values() once when the enum loads.
 */
package ru.evtatia.sdk.guiCompose.theme;

import p5.EnumEntries;
import p5.EnumEntriesKt;

public enum ThemeVariant {
    Default,
    Inverse,
    Colored,
    AlwaysWhite,
    AlwaysBlack;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
