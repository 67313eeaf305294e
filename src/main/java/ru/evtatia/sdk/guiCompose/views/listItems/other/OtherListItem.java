/*
 * Holds eight arguments for OtherItemsKt.otherItemView and forwards them when invoked as an
 * ItemClickCallback. It has an ItemStyle and a visible flag but no icon, image or padding fields.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other;

import styles.ItemStyle;

import runtime.CompletionSink;

import androidx.compose.ui.e_2;

import callbacks.AllVideosCallback;
import callbacks.ItemClickCallback;

public final class OtherListItem implements ItemClickCallback {
    public final String title;
    public final e_2 modifier;
    public final boolean showDivider;
    public final boolean enabled;
    public final ItemStyle style;
    public final boolean visible;
    public final AllVideosCallback callback;
    public final int position;

    public OtherListItem(String title, e_2 modifier, boolean showDivider, boolean enabled, ItemStyle style, boolean visible, AllVideosCallback callback, int position) {
        this.title = title;
        this.modifier = modifier;
        this.showDivider = showDivider;
        this.enabled = enabled;
        this.style = style;
        this.visible = visible;
        this.callback = callback;
        this.position = position;
    }

    /**
     * Appends the sink cast to CompletionSink and flags cast to Integer after the stored fields. A
     * wrong type throws ClassCastException, and the view function's result is returned unchanged.
     */
    @Override
    public final Object invoke(Object sink, Object flags) {
        return OtherItemsKt.otherItemView(this.title, this.modifier, this.showDivider, this.enabled, this.style, this.visible, this.callback, this.position, (CompletionSink) sink, (Integer) flags);
    }
}
