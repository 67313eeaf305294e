/*
 * Stores the same fourteen arguments as ActionListItem, but when invoked as an ItemClickCallback
 * it forwards them to ActionItemsKt.actionItemAltView instead of actionItemView. Because the two
 * classes have identical fields, a caller can switch between the two views by choosing which class
 * to construct, with no change to the arguments.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.action;

import runtime.CompletionSink;

import androidx.compose.ui.e_2;

import images.ImageSource;

import ru.evtatia.sdk.guiCompose.views.icons.IconShape;
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemStyle;

import callbacks.AllVideosCallback;
import callbacks.ItemClickCallback;

public final class ActionListItemAlt implements ItemClickCallback {
    public final String title;
    public final e_2 modifier;
    public final ListItemStyle style;
    public final ImageSource primaryText;
    public final ImageSource secondaryText;
    public final boolean showDivider;
    public final boolean showIcon;
    public final boolean showBadge;
    public final boolean enabled;
    public final IconShape iconShape;
    public final AllVideosCallback callback;
    public final int paddingTop;
    public final int paddingBottom;
    public final int position;

    /**
     * Takes values in the same order they are forwarded. The four booleans and the three trailing
     * ints are adjacent runs of one type, so a swapped argument compiles and reaches the view
     * unchanged.
     */
    public ActionListItemAlt(String title, e_2 modifier, ListItemStyle style, ImageSource primaryText, ImageSource secondaryText, boolean showDivider, boolean showIcon, boolean showBadge, boolean enabled, IconShape iconShape, AllVideosCallback callback, int paddingTop, int paddingBottom, int position) {
        this.title = title;
        this.modifier = modifier;
        this.style = style;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.showDivider = showDivider;
        this.showIcon = showIcon;
        this.showBadge = showBadge;
        this.enabled = enabled;
        this.iconShape = iconShape;
        this.callback = callback;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.position = position;
    }

    /**
     * Appends sink, cast to CompletionSink, and flags, cast to Integer, after the fourteen stored
     * fields, and returns whatever actionItemAltView returns. Either cast throws
     * ClassCastException on a wrong type.
     */
    @Override
    public final Object invoke(Object sink, Object flags) {
        return ActionItemsKt.actionItemAltView(this.title, this.modifier, this.style, this.primaryText, this.secondaryText, this.showDivider, this.showIcon, this.showBadge, this.enabled, this.iconShape, this.callback, this.paddingTop, this.paddingBottom, this.position, (CompletionSink) sink, (Integer) flags);
    }
}
