/*
 * Captures all nineteen arguments of a form-field call in final fields at construction, then
 * passes them unchanged, in the same order, to FormFieldViewKt.FormFieldView each time invoke
 * runs, appending the Composer and Integer that the caller supplies. The fields are assigned once
 * and never reassigned, so every invocation reuses the same references and values; a different
 * value needs a new instance. Parameter order in the constructor, the field list and the call must
 * stay aligned, because many neighbours share a type and a swap would still compile.
 */
package ru.evtatia.sdk.guiCompose.views.form;

import keyboard.KeyboardActions;
import keyboard.KeyboardOptions;

import textinput.VisualTransformation;

import androidx.compose.ui.Modifier;

import functions.Function1;
import functions.Function2;

import runtime.Composer;

/**
 * Лямбда поля формы: передаёт сохранённые аргументы в FormFieldView.
 */
public final class FormFieldContent implements Function2 {

    /**
     * Fields are declared in the same order as the FormFieldView arguments in invoke, which makes
     * a mismatch easy to spot.
     */
    public final String title;
    public final Function1 onAction;
    public final Modifier modifier;
    /**
     * hint, value, label and errorText are four adjacent Strings passed by position, so exchanging
     * any two compiles without error.
     */
    public final String hint;
    public final String value;
    public final String label;
    public final String errorText;
    public final FormFieldState state;
    /**
     * enabled and readOnly are adjacent booleans passed by position; keep their order matched in
     * all three places.
     */
    public final boolean enabled;
    public final boolean readOnly;
    public final Function1 onValueChange;
    public final VisualTransformation visualTransformation;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean singleLine;
    /**
     * minLines, maxLines, startPadding and endPadding are four adjacent ints passed by position,
     * so order is the only guard against mixing them up.
     */
    public final int minLines;
    public final int maxLines;
    public final int startPadding;
    public final int endPadding;

    /**
     * Stores each argument as given, with no null or range checks here, so whatever is passed
     * reaches FormFieldView as is.
     */
    public FormFieldContent(String title,
                               Function1 onAction,
                               Modifier modifier,
                               String hint,
                               String value,
                               String label,
                               String errorText,
                               FormFieldState state,
                               boolean enabled,
                               boolean readOnly,
                               Function1 onValueChange,
                               VisualTransformation visualTransformation,
                               KeyboardOptions keyboardOptions,
                               KeyboardActions keyboardActions,
                               boolean singleLine,
                               int minLines,
                               int maxLines,
                               int startPadding,
                               int endPadding) {
        this.title = title;
        this.onAction = onAction;
        this.modifier = modifier;
        this.hint = hint;
        this.value = value;
        this.label = label;
        this.errorText = errorText;
        this.state = state;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.onValueChange = onValueChange;
        this.visualTransformation = visualTransformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
    }

    /**
     * p1 is cast to Composer and p2 to Integer, so an argument of another type throws
     * ClassCastException before FormFieldView is called; the result is whatever FormFieldView
     * returns.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        return FormFieldViewKt.FormFieldView(title,
                onAction,
                modifier,
                hint,
                value,
                label,
                errorText,
                state,
                enabled,
                readOnly,
                onValueChange,
                visualTransformation,
                keyboardOptions,
                keyboardActions,
                singleLine,
                minLines,
                maxLines,
                startPadding,
                endPadding,
                (Composer) p1,
                (Integer) p2);
    }

}
