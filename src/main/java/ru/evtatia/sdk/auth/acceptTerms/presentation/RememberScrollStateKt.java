package ru.evtatia.sdk.auth.acceptTerms.presentation;

import state.ScrollState;

import runtime.Composer;

public final class RememberScrollStateKt {
    public static final ScrollState rememberScrollState(Composer composer) {
        // Always creates a fresh ScrollState and stores it as the composer's remembered value.
        ScrollState state = new ScrollState();
        composer.updateRememberedValue(state);
        return state;
    }
}
