package ru.evtatia.sdk.guiCompose.views.topbar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.e_2;

import kotlin.jvm.functions.Function2;

import o0.d_2;

import w5.a_2;
import w5.q_2;

/**
 * Captures every top bar argument so a recomposition can call recomposeTopBar again with the same
 * values. The fields are final, so they keep the values from construction time.
 */
public final class TopBarContentLambda implements Function2 {
    public final String title;
    public final e_2 modifier;
    public final d_2 textStyle;
    public final String subtitle;
    public final a_2 leadingAction;
    public final q_2 trailingAction;
    public final long backgroundColor;
    public final long contentColor;
    public final boolean showDivider;
    public final int horizontalPadding;
    public final int verticalPadding;

    public TopBarContentLambda(String title, e_2 modifier, d_2 textStyle, String subtitle, a_2 leadingAction, q_2 trailingAction, long backgroundColor, long contentColor, boolean showDivider, int horizontalPadding, int verticalPadding) {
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

    /**
     * Casts the arguments without checks. A non-Composer first argument or a non-Integer second
     * argument throws ClassCastException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        return TopBarKt.recomposeTopBar(title, modifier, textStyle, subtitle, leadingAction, trailingAction, backgroundColor, contentColor, showDivider, horizontalPadding, verticalPadding, composer, changed);
    }
}
