/*
 * Stores sixteen arguments for TagItemsKt.tagItemView and passes them on when invoked as an
 * ItemClickCallback. On top of the shared list-item fields it adds tag text, a TagStyle, and
 * checked and selected flags. Every field is final, so each call passes the same stored values.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.tag;

import runtime.CompletionSink;

import androidx.compose.ui.e_2;

import images.ImageSource;

import ru.evtatia.sdk.guiCompose.views.icons.IconShape;
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemStyle;
import ru.evtatia.sdk.guiCompose.views.tags.TagStyle;

import callbacks.AllVideosCallback;
import callbacks.ItemClickCallback;

public final class TagListItem implements ItemClickCallback {
    public final String title;
    public final e_2 modifier;
    public final ListItemStyle style;
    public final String text;
    public final boolean checked;
    public final ImageSource primaryText;
    public final ImageSource secondaryText;
    public final boolean enabled;
    public final boolean showIcon;
    public final TagStyle tagStyle;
    public final boolean selected;
    public final IconShape iconShape;
    public final AllVideosCallback callback;
    public final int paddingTop;
    public final int paddingBottom;
    public final int position;

    /**
     * checked, enabled, showIcon and selected are all booleans but do not sit in one run: checked
     * follows text, and selected follows tagStyle. The forwarding call keeps exactly this order,
     * so any change here needs the same change in invoke.
     */
    public TagListItem(String title, e_2 modifier, ListItemStyle style, String text, boolean checked, ImageSource primaryText, ImageSource secondaryText, boolean enabled, boolean showIcon, TagStyle tagStyle, boolean selected, IconShape iconShape, AllVideosCallback callback, int paddingTop, int paddingBottom, int position) {
        this.title = title;
        this.modifier = modifier;
        this.style = style;
        this.text = text;
        this.checked = checked;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.enabled = enabled;
        this.showIcon = showIcon;
        this.tagStyle = tagStyle;
        this.selected = selected;
        this.iconShape = iconShape;
        this.callback = callback;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.position = position;
    }

    /**
     * Casts sink to CompletionSink and flags to Integer, throwing ClassCastException on a
     * mismatch. It appends them after the sixteen fields and returns tagItemView's result.
     */
    @Override
    public final Object invoke(Object sink, Object flags) {
        return TagItemsKt.tagItemView(this.title, this.modifier, this.style, this.text, this.checked, this.primaryText, this.secondaryText, this.enabled, this.showIcon, this.tagStyle, this.selected, this.iconShape, this.callback, this.paddingTop, this.paddingBottom, this.position, (CompletionSink) sink, (Integer) flags);
    }
}
