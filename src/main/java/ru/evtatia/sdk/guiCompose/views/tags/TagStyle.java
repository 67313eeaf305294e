/*
 * Lists four visual styles a tag can take, plus a cached list of the entries.
 */
package ru.evtatia.sdk.guiCompose.views.tags;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TagStyle {
    NORMAL,
    FADE,
    STROKE,
    INVERSE;

    private static final EnumEntries<ru.evtatia.sdk.guiCompose.views.tags.TagStyle> lookup = EnumEntriesKt.enumEntries(values());
}
