/*
 * Pushes the builder's layout and scope into the two composers through Updater.set, then builds
 * the screen and returns it as an ItemClickCallback. Both updates run before build is called.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation;

import node.Screen;

import runtime.Composer;
import runtime.Scope;
import runtime.Updater;

import callbacks.ItemClickCallback;

import layout.Layout;

public final class ScreenContentKt {
    public static final ItemClickCallback composeScreen(Screen.Builder builder, Composer layoutComposer, Layout layout, Composer scopeComposer, Scope scope) {
        Updater.set(layoutComposer, layout, builder.getLayout());
        Updater.set(scopeComposer, scope, builder.getScope());
        return builder.build();
    }
}
