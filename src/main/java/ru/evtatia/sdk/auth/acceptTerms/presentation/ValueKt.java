package ru.evtatia.sdk.auth.acceptTerms.presentation;

import runtime.Composer;

public final class ValueKt {
    // Closes the current group and reads the remembered value inside a new group.
    public static final Object rememberValue(Composer composer, int key) {
        composer.endReplaceableGroup();
        composer.startReplaceableGroup(key);
        // Read after the new group opens, so the value comes from the group with this key.
        return composer.rememberedValue();
    }
}
