/*
 * Captures all fourteen arguments of a headline call in final fields at construction and passes
 * them unchanged, in order, to HeadlineViewKt.HeadlineView on each invoke, appending the caller's
 * Composer and Integer. Fields are never reassigned, so every invocation reuses the same values.
 * Constructor, field and call order must stay aligned, since several neighbours share a type.
 */
package ru.evtatia.sdk.guiCompose.views.headlines;

import text.TextStyle;

import runtime.Composer;

import androidx.compose.ui.Modifier;

import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function3;

/**
 * Лямбда заголовка: передаёт сохранённые аргументы в HeadlineView.
 */
public final class HeadlineContent implements Function2 {

    /**
     * Fields follow the HeadlineView argument order used in invoke.
     */
    public final String text;
    public final Modifier modifier;
    public final int color;
    public final long fontSize;
    public final TextStyle textStyle;
    /**
     * letterSpacing, lineHeight and baselineOffset are three adjacent floats passed by position,
     * so swapping two still compiles.
     */
    public final float letterSpacing;
    public final float lineHeight;
    public final float baselineOffset;
    public final Function0 style;
    public final Function1 onClick;
    public final Function3 overflow;
    /**
     * Here maxLines comes before minLines, the reverse of FormFieldContent; both are ints, so
     * mixing the orders is not caught by the compiler.
     */
    public final int maxLines;
    public final int minLines;
    public final int alignment;

    /**
     * Stores each argument as given, with no null or range checks.
     */
    public HeadlineContent(String text,
                              Modifier modifier,
                              int color,
                              long fontSize,
                              TextStyle textStyle,
                              float letterSpacing,
                              float lineHeight,
                              float baselineOffset,
                              Function0 style,
                              Function1 onClick,
                              Function3 overflow,
                              int maxLines,
                              int minLines,
                              int alignment) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.fontSize = fontSize;
        this.textStyle = textStyle;
        this.letterSpacing = letterSpacing;
        this.lineHeight = lineHeight;
        this.baselineOffset = baselineOffset;
        this.style = style;
        this.onClick = onClick;
        this.overflow = overflow;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.alignment = alignment;
    }

    /**
     * Casting p1 to Composer and p2 to Integer throws ClassCastException for any other type,
     * before HeadlineView runs; its result is returned as is.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        return HeadlineViewKt.HeadlineView(text,
                modifier,
                color,
                fontSize,
                textStyle,
                letterSpacing,
                lineHeight,
                baselineOffset,
                style,
                onClick,
                overflow,
                maxLines,
                minLines,
                alignment,
                (Composer) p1,
                (Integer) p2);
    }

}
