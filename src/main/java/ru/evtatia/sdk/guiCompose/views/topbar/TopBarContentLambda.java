/*
 * Holds every argument of a top bar call so the bar can be drawn again later. invoke takes a
 * composer and a change value and forwards the stored fields to TopBarKt.recomposeTopBar.
 */
package ru.evtatia.sdk.guiCompose.views.topbar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class TopBarContentLambda implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final TextStyle textStyle;
    public final String subtitle;
    public final Function0 leadingAction;
    public final Function3 trailingAction;
    public final long backgroundColor;
    public final long contentColor;
    public final boolean showDivider;
    public final int horizontalPadding;
    public final int verticalPadding;

    /**
     * Only stores references and checks nothing, so a null title or modifier reaches
     * recomposeTopBar unchanged.
     */
    public TopBarContentLambda(String title, Modifier modifier, TextStyle textStyle, String subtitle, Function0 leadingAction, Function3 trailingAction, long backgroundColor, long contentColor, boolean showDivider, int horizontalPadding, int verticalPadding) {
        this.title = title;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.subtitle = subtitle;
        this.leadingAction = leadingAction;
        this.trailingAction = trailingAction;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.showDivider = showDivider;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        // Arguments go in constructor order, with null in the two slots after showDivider, and
        // each stored int is OR-ed with a fixed bit pattern rather than passed bare.
        TopBarKt.recomposeTopBar(title, modifier, textStyle, subtitle, leadingAction, trailingAction, backgroundColor, contentColor, showDivider, null, null, composer, horizontalPadding | 1, 0, verticalPadding | 0x600);
        // Function2 must return an object, so Unit.INSTANCE marks that nothing is produced.
        return kotlin.Unit.INSTANCE;
    }
}
