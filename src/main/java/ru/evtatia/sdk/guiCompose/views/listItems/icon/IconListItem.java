/*
 * Stores sixteen arguments for IconItemsKt.itemImageIconView and passes them on when invoked as a
 * Kotlin Function2. Unlike the other item classes, it uses Compose's own Composer, Modifier and
 * Painter types and a Function0 callback. It also ignores the second invocation argument and
 * returns Unit rather than the view function's result.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.icon;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.painter.Painter;

import ru.evtatia.sdk.guiCompose.views.icons.IconShape;
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconListItem implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final ListItemStyle style;
    public final Painter primaryText;
    public final Painter secondaryText;
    public final Painter tertiaryText;
    public final long iconColor;
    public final Painter labelStyle;
    public final boolean showDivider;
    public final boolean showBadge;
    public final boolean enabled;
    public final IconShape iconShape;
    public final Function0 callback;
    public final int paddingTop;
    public final int paddingBottom;
    public final int position;

    /**
     * The four Painter parameters and the three trailing ints form runs of one type, so their
     * order must match the forwarding call exactly or values will be silently swapped.
     */
    public IconListItem(String title, Modifier modifier, ListItemStyle style, Painter primaryText, Painter secondaryText, Painter tertiaryText, long iconColor, Painter labelStyle, boolean showDivider, boolean showBadge, boolean enabled, IconShape iconShape, Function0 callback, int paddingTop, int paddingBottom, int position) {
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

    /**
     * Casts sink to Composer, throwing ClassCastException otherwise, and never reads flags. The
     * Composer goes in ahead of the three ints. paddingTop is passed with its lowest bit forced
     * on, so 4 arrives as 5 and 5 stays 5, while paddingBottom and position pass through
     * unchanged. Whatever the view function does, the caller always receives Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object sink, Object flags) {
        IconItemsKt.itemImageIconView(this.title, this.modifier, this.style, this.primaryText, this.secondaryText, this.tertiaryText, this.iconColor, this.labelStyle, this.showDivider, this.showBadge, this.enabled, this.iconShape, this.callback, (Composer) sink, this.paddingTop | 1, this.paddingBottom, this.position);
        return Unit.INSTANCE;
    }
}
