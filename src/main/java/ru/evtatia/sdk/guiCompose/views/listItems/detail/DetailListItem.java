/*
 * Stores the fourteen arguments of DetailItemsKt.detailItemView, including a String subtitle
 * placed after the style, and passes them on when invoked as an ItemClickCallback. Compared with
 * the action items it carries a subtitle and has no badge flag. The other fields keep the same
 * names and relative order.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.detail;

import runtime.CompletionSink;

import androidx.compose.ui.e_2;

import images.ImageSource;

import ru.evtatia.sdk.guiCompose.views.icons.IconShape;
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemStyle;

import callbacks.AllVideosCallback;
import callbacks.ItemClickCallback;

public final class DetailListItem implements ItemClickCallback {
    public final String title;
    public final e_2 modifier;
    public final ListItemStyle style;
    public final String subtitle;
    public final ImageSource primaryText;
    public final ImageSource secondaryText;
    public final boolean showDivider;
    public final boolean showIcon;
    public final boolean enabled;
    public final IconShape iconShape;
    public final AllVideosCallback callback;
    public final int paddingTop;
    public final int paddingBottom;
    public final int position;

    /**
     * Only assigns and validates nothing, so null values and out-of-range ints are kept and handed
     * to the view function unchanged.
     */
    public DetailListItem(String title, e_2 modifier, ListItemStyle style, String subtitle, ImageSource primaryText, ImageSource secondaryText, boolean showDivider, boolean showIcon, boolean enabled, IconShape iconShape, AllVideosCallback callback, int paddingTop, int paddingBottom, int position) {
        this.title = title;
        this.modifier = modifier;
        this.style = style;
        this.subtitle = subtitle;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.showDivider = showDivider;
        this.showIcon = showIcon;
        this.enabled = enabled;
        this.iconShape = iconShape;
        this.callback = callback;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.position = position;
    }

    /**
     * Forwards the stored fields in constructor order, then casts sink to CompletionSink and flags
     * to Integer, throwing ClassCastException on a mismatch. Returns detailItemView's result.
     */
    @Override
    public final Object invoke(Object sink, Object flags) {
        return DetailItemsKt.detailItemView(this.title, this.modifier, this.style, this.subtitle, this.primaryText, this.secondaryText, this.showDivider, this.showIcon, this.enabled, this.iconShape, this.callback, this.paddingTop, this.paddingBottom, this.position, (CompletionSink) sink, (Integer) flags);
    }
}
