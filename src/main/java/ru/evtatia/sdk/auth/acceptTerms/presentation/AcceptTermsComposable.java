/*
 * Captures the arguments of the accept-terms screen so they can be handed over as an
 * ItemClickCallback and run later. invoke passes all eight stored values, unchanged and in
 * constructor order, to AcceptTermsControllerKt.acceptTermsController, together with the composer
 * and change flags it receives.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation;

import runtime.Composer;

import callbacks.AllVideosCallback;
import callbacks.BooleanCallback;
import callbacks.ItemClickCallback;

import ru.evtatia.sdk.auth.Config;
import ru.evtatia.sdk.auth.api.ProcessType;
import ru.evtatia.sdk.auth.utils.ResourceMapper;
import ru.evtatia.sdk.march.Store;

public final class AcceptTermsComposable implements ItemClickCallback {
    public final Store store;
    public final Config config;
    public final ResourceMapper resourceMapper;
    public final ProcessType processType;
    public final String clientId;
    public final BooleanCallback state;
    public final AllVideosCallback callbacks;
    /**
     * Passed through untouched; only acceptTermsController reads it.
     */
    public final int mode;

    public AcceptTermsComposable(Store store, Config config, ResourceMapper resourceMapper, ProcessType processType, String clientId, BooleanCallback state, AllVideosCallback callbacks, int mode) {
        this.store = store;
        this.config = config;
        this.resourceMapper = resourceMapper;
        this.processType = processType;
        this.clientId = clientId;
        this.state = state;
        this.callbacks = callbacks;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The two Object arguments are cast to Composer and Integer, so values of any other type
        // throw ClassCastException here.
        return AcceptTermsControllerKt.acceptTermsController(this.store, this.config, this.resourceMapper, this.processType, this.clientId, this.state, this.callbacks, this.mode, (Composer) composer, (Integer) changed);
    }
}
