/*
 * Records key as the composer's remembered value, then hands content to composer.apply under
 * applyKey, always in that order.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation;

import runtime.Composer;

import callbacks.ItemClickCallback;

public final class EffectKt {
    public static final void applyContent(int key, Composer composer, int applyKey, ItemClickCallback content) {
        composer.updateRememberedValue(Integer.valueOf(key));
        composer.apply(Integer.valueOf(applyKey), content);
    }
}
