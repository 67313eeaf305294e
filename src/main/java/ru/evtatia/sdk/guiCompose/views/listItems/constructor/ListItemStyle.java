package ru.evtatia.sdk.guiCompose.views.listItems.constructor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListItemStyle {
    PRIMARY,
    SECONDARY;

    /**
     * Built once from values() in declaration order. Inserting a constant before SECONDARY changes
     * its ordinal and its place in this list.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
