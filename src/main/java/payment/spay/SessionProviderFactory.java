/*
 * Dependency-injection factory that builds a new SessionProvider on each get from five
 * dependencies. It only stores references until get runs.
 */
package payment.spay;

import di.Factory;
import inject.Provider;

public final class SessionProviderFactory implements Factory {

    /**
     * A RedirectManagerFactory used only for its get result, cast to RedirectManager.
     */
    public final RedirectManagerFactory redirectActivityProvider;

    public final Provider sdkContextProvider;

    public final PaymentViewStateFactory paymentViewProvider;

    public final Provider paymentDataProvider;

    public final Provider paymentSdkProvider;

    public SessionProviderFactory(RedirectManagerFactory redirectActivityProvider, Provider sdkContextProvider, PaymentViewStateFactory paymentViewProvider, Provider paymentDataProvider, Provider paymentSdkProvider) {
        this.redirectActivityProvider = redirectActivityProvider;
        this.sdkContextProvider = sdkContextProvider;
        this.paymentViewProvider = paymentViewProvider;
        this.paymentDataProvider = paymentDataProvider;
        this.paymentSdkProvider = paymentSdkProvider;
    }

    @Override
    public final Object get() {
        // Argument order matches the SessionProvider parameters. Each get result is cast, so a
        // provider of the wrong type throws ClassCastException here, at get time.
        return new SessionProvider((RedirectManager) this.redirectActivityProvider.get(), (SdkContext) this.sdkContextProvider.get(), (PaymentViewState) this.paymentViewProvider.get(), (PaymentData) this.paymentDataProvider.get(), (PaymentSdk) this.paymentSdkProvider.get());
    }
}
