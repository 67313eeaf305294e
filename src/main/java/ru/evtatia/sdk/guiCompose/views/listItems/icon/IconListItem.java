package ru.evtatia.sdk.guiCompose.views.listItems.icon;

import runtime.CompletionSink;

import androidx.compose.ui.e_2;

import images.ImageSource;

import ru.evtatia.sdk.guiCompose.views.icons.IconShape;
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemStyle;

import callbacks.AllVideosCallback;
import callbacks.ItemClickCallback;

/**
 * Arguments for IconItemsKt.itemImageIconView, fixed at construction. It is the only list item
 * here with tertiaryText, iconColor and labelStyle, and it has no showIcon flag.
 */
public final class IconListItem implements ItemClickCallback {
    public final String title;
    public final e_2 modifier;
    public final ListItemStyle style;
    public final ImageSource primaryText;
    public final ImageSource secondaryText;
    public final ImageSource tertiaryText;
    public final long iconColor;
    public final ImageSource labelStyle;
    public final boolean showDivider;
    public final boolean showBadge;
    public final boolean enabled;
    public final IconShape iconShape;
    public final AllVideosCallback callback;
    public final int paddingTop;
    public final int paddingBottom;
    public final int position;

    public IconListItem(String title, e_2 modifier, ListItemStyle style, ImageSource primaryText, ImageSource secondaryText, ImageSource tertiaryText, long iconColor, ImageSource labelStyle, boolean showDivider, boolean showBadge, boolean enabled, IconShape iconShape, AllVideosCallback callback, int paddingTop, int paddingBottom, int position) {
        this.title = title;
        this.modifier = modifier;
        this.style = style;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.iconColor = iconColor;
        this.labelStyle = labelStyle;
        this.showDivider = showDivider;
        this.showBadge = showBadge;
        this.enabled = enabled;
        this.iconShape = iconShape;
        this.callback = callback;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.position = position;
    }

    @Override
    public final Object invoke(Object sink, Object flags) {
        // primaryText, secondaryText, tertiaryText and labelStyle are all ImageSource, and
        // paddingTop, paddingBottom and position are all int. A mix-up among same-typed arguments
        // therefore compiles. sink and flags are cast to CompletionSink and Integer, and any other
        // type throws ClassCastException.
        return IconItemsKt.itemImageIconView(this.title, this.modifier, this.style, this.primaryText, this.secondaryText, this.tertiaryText, this.iconColor, this.labelStyle, this.showDivider, this.showBadge, this.enabled, this.iconShape, this.callback, this.paddingTop, this.paddingBottom, this.position, (CompletionSink) sink, (Integer) flags);
    }
}
