/*
 * Dependency-injection factory that builds a new PaymentContext on each get call from 17
 * dependencies, taken in constructor order. Some arrive as plain Provider and others as concrete
 * factories, including BnplSessionFactory, so every get also builds a fresh BnplSession. Nothing
 * is cached here, and no provider runs before get.
 */
package payment.spay;

import di.Factory;
import inject.Provider;

public final class PaymentContextFactory implements Factory {

    /**
     * By the cast in get, this yields the PaymentSdk, the first PaymentContext argument.
     */
    public final Provider uiProvider;

    public final Provider sdkContextProvider;

    public final Provider paymentDataProvider;

    public final RedirectManagerFactory redirectActivityProvider;

    public final PaymentViewStateFactory paymentViewProvider;

    /**
     * By the cast in get, this yields PaymentRestrictions, passed sixth, not a PaymentSdk.
     */
    public final Provider paymentSdkProvider;

    /**
     * Each PaymentContext get calls this factory's get, so it gets a newly built BnplSession.
     */
    public final BnplSessionFactory bnplSessionProvider;

    public final PaymentExecutorFactory paymentExecutorProvider;

    public final SdkConfigStoreFactory sdkConfigProvider;

    /**
     * Typed as PaymentMethodsInteractorFactory; its result is cast to PaymentMethodsInteractor and
     * passed tenth.
     */
    public final PaymentMethodsInteractorFactory paymentMethodsRepositoryProvider;

    public final PaymentSettingsFactory paymentSettingsProvider;

    /**
     * A concrete factory whose get result is cast to AnalyticsManager, passed twelfth.
     */
    public final AnalyticsManagerFactory analyticsManagerProvider;

    public final DialogViewModelBuilderFactory dialogViewModelBuilderProvider;

    public final Provider paymentEventsSenderProvider;

    public final Provider paymentInteractorProvider;

    public final Provider paymentRepositoryProvider;

    public final PaymentManagerFactory paymentManagerProvider;

    /**
     * Only stores references; the order here must match the order used in get.
     */
    public PaymentContextFactory(Provider uiProvider, Provider sdkContextProvider, Provider paymentDataProvider, RedirectManagerFactory redirectActivityProvider, PaymentViewStateFactory paymentViewProvider, Provider paymentSdkProvider, BnplSessionFactory bnplSessionProvider, PaymentExecutorFactory paymentExecutorProvider, SdkConfigStoreFactory sdkConfigProvider, PaymentMethodsInteractorFactory paymentMethodsRepositoryProvider, PaymentSettingsFactory paymentSettingsProvider, AnalyticsManagerFactory analyticsManagerProvider, DialogViewModelBuilderFactory dialogViewModelBuilderProvider, Provider paymentEventsSenderProvider, Provider paymentInteractorProvider, Provider paymentRepositoryProvider, PaymentManagerFactory paymentManagerProvider) {
        this.uiProvider = uiProvider;
        this.sdkContextProvider = sdkContextProvider;
        this.paymentDataProvider = paymentDataProvider;
        this.redirectActivityProvider = redirectActivityProvider;
        this.paymentViewProvider = paymentViewProvider;
        this.paymentSdkProvider = paymentSdkProvider;
        this.bnplSessionProvider = bnplSessionProvider;
        this.paymentExecutorProvider = paymentExecutorProvider;
        this.sdkConfigProvider = sdkConfigProvider;
        this.paymentMethodsRepositoryProvider = paymentMethodsRepositoryProvider;
        this.paymentSettingsProvider = paymentSettingsProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.dialogViewModelBuilderProvider = dialogViewModelBuilderProvider;
        this.paymentEventsSenderProvider = paymentEventsSenderProvider;
        this.paymentInteractorProvider = paymentInteractorProvider;
        this.paymentRepositoryProvider = paymentRepositoryProvider;
        this.paymentManagerProvider = paymentManagerProvider;
    }

    @Override
    public final Object get() {
        // Arguments are positional and each is cast to that parameter's type. A provider yielding
        // another type throws ClassCastException here, and an exception from any provider stops
        // construction.
        return new PaymentContext((PaymentSdk) this.uiProvider.get(), (SdkContext) this.sdkContextProvider.get(), (PaymentData) this.paymentDataProvider.get(), (RedirectManager) this.redirectActivityProvider.get(), (PaymentViewState) this.paymentViewProvider.get(), (PaymentRestrictions) this.paymentSdkProvider.get(), (BnplSession) this.bnplSessionProvider.get(), (PaymentExecutor) this.paymentExecutorProvider.get(), (SdkConfigStore) this.sdkConfigProvider.get(), (PaymentMethodsInteractor) this.paymentMethodsRepositoryProvider.get(), (PaymentSettings) this.paymentSettingsProvider.get(), (AnalyticsManager) this.analyticsManagerProvider.get(), (DialogViewModelBuilder) this.dialogViewModelBuilderProvider.get(), (PaymentEventsSender) this.paymentEventsSenderProvider.get(), (PaymentInteractor) this.paymentInteractorProvider.get(), (PaymentRepository) this.paymentRepositoryProvider.get(), (PaymentManager) this.paymentManagerProvider.get());
    }
}
