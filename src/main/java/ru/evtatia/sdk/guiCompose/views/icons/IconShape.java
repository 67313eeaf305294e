/*
 * Lists three icon shapes and builds a Kotlin entries list from values().
 */
package ru.evtatia.sdk.guiCompose.views.icons;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IconShape {
    CIRCLE,
    ROUNDED_CORNER,
    RECTANGLE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
