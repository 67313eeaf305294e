package ru.evtatia.sdk.guiCompose.views.listItems.constructor;

import enums.EnumEntriesFactory;
import enums.EnumEntryList;

public enum ListItemStyle {
    PRIMARY,
    SECONDARY;

    /**
     * Built once from values() in declaration order. Inserting a constant before SECONDARY changes
     * its ordinal and its place in this list.
     */
    private static final EnumEntryList entries = EnumEntriesFactory.create(values());
}
