package ru.evtatia.sdk.auth.acceptTerms.presentation;

import state.ScrollState;

import runtime.Composer;

public final class RememberScrollStateKt {
    public static final ScrollState rememberScrollState(Composer composer) {
        // Reuses the composer's remembered ScrollState, creating and storing one only on first composition.
        Object remembered = composer.rememberedValue();
        if (remembered instanceof ScrollState) {
            return (ScrollState) remembered;
        }
        ScrollState state = new ScrollState();
        composer.updateRememberedValue(state);
        return state;
    }
}
