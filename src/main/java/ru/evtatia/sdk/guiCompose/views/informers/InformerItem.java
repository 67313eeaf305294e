/*
 * Stores ten display arguments at construction and passes them, unchanged and in a fixed order, to
 * InformerItemsKt.informerItem each time the callback is invoked. Every field is final, so each
 * call renders from the same stored values, and changing any of them needs a new instance.
 */
package ru.evtatia.sdk.guiCompose.views.informers;

import runtime.CompletionSink;

import androidx.compose.ui.e_2;

import images.ImageSource;

import callbacks.AllVideosCallback;
import callbacks.ItemClickCallback;

public final class InformerItem implements ItemClickCallback {
    public final String title;
    public final e_2 modifier;
    public final String subtitle;
    public final ImageSource style;
    public final long iconColor;
    public final long tintColor;
    public final boolean enabled;
    public final AllVideosCallback shape;
    public final int paddingStart;
    public final int paddingEnd;

    public InformerItem(String title, e_2 modifier, String subtitle, ImageSource style, long iconColor, long tintColor, boolean enabled, AllVideosCallback shape, int paddingStart, int paddingEnd) {
        this.title = title;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.style = style;
        this.iconColor = iconColor;
        this.tintColor = tintColor;
        this.enabled = enabled;
        this.shape = shape;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    /**
     * Appends the caller's sink and flags after the ten stored fields. The casts throw
     * ClassCastException if sink is not a CompletionSink or flags is not an Integer, while a null
     * flags passes the cast as a null Integer. The helper's result is returned directly.
     */
    @Override
    public final Object invoke(Object sink, Object flags) {
        return InformerItemsKt.informerItem(this.title, this.modifier, this.subtitle, this.style, this.iconColor, this.tintColor, this.enabled, this.shape, this.paddingStart, this.paddingEnd, (CompletionSink) sink, (Integer) flags);
    }
}
