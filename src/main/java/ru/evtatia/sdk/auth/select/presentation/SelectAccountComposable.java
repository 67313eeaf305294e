/*
 * Captures every input of the account-selection screen at construction. On each invoke it forwards
 * them unchanged to SelectAccountScreenKt.recomposeSelectAccountScreen, together with the composer
 * and change value it receives. Since all fields are final, repeated invocations pass the same
 * thirteen captured values, and only the last two arguments differ between calls.
 */
package ru.evtatia.sdk.auth.select.presentation;

import N5.t_2;

import P.Composer;

import ru.evtatia.sdk.auth.Config;
import ru.evtatia.sdk.auth.RemoteConfig;
import ru.evtatia.sdk.auth.api.ProcessType;
import ru.evtatia.sdk.auth.api.model.Account;

import w5.Function2;
import w5.a_2;
import w5.l_2;

public final class SelectAccountComposable implements Function2 {
    public final SelectAccountUiState uiState;
    public final t_2 navigator;
    public final ProcessType processType;
    public final Config.ProductType productType;
    public final RemoteConfig remoteConfig;
    /**
     * Only the array reference is stored, so later changes to the caller's array are seen by the
     * next invoke.
     */
    public final Account[] accounts;
    public final boolean allowAddAccount;
    public final boolean allowRemoveAccount;
    public final a_2 onAccountSelected;
    public final a_2 onAddAccount;
    public final l_2 onBack;
    public final int changedFlags;
    public final int defaultFlags;

    public SelectAccountComposable(SelectAccountUiState uiState, t_2 navigator, ProcessType processType, Config.ProductType productType, RemoteConfig remoteConfig, Account[] accounts, boolean allowAddAccount, boolean allowRemoveAccount, a_2 onAccountSelected, a_2 onAddAccount, l_2 onBack, int changedFlags, int defaultFlags) {
        this.uiState = uiState;
        this.navigator = navigator;
        this.processType = processType;
        this.productType = productType;
        this.remoteConfig = remoteConfig;
        this.accounts = accounts;
        this.allowAddAccount = allowAddAccount;
        this.allowRemoveAccount = allowRemoveAccount;
        this.onAccountSelected = onAccountSelected;
        this.onAddAccount = onAddAccount;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        // Both arguments are cast before the call, so a first argument that is not a Composer or a
        // second that is not an Integer throws ClassCastException. Whatever the screen function
        // returns is returned as is.
        return SelectAccountScreenKt.recomposeSelectAccountScreen(uiState, navigator, processType, productType, remoteConfig, accounts, allowAddAccount, allowRemoveAccount, onAccountSelected, onAddAccount, onBack, changedFlags, defaultFlags, (Composer) composer, (Integer) $changed);
    }
}
