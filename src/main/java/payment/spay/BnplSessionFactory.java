/*
 * Dependency-injection factory that builds a new BnplSession on each get call from seven
 * dependencies. It only stores references, so no provider runs until get is called.
 */
package payment.spay;

import di.Factory;
import inject.Provider;

public final class BnplSessionFactory implements Factory {

    /**
     * A concrete factory rather than a Provider, used the same way; its get result becomes the
     * first constructor argument.
     */
    public final PreloadBnplInteractorFactory preLoadBnplInteractorProvider;

    public final Provider paymentDataProvider;

    public final Provider sdkContextProvider;

    public final BnplRepositoryFactory repositoryFactory;

    public final Provider bnplPlanManagerProvider;

    public final Provider bnplContentProvider;

    public final Provider paymentRepositoryBankingProvider;

    public BnplSessionFactory(PreloadBnplInteractorFactory preLoadBnplInteractorProvider, Provider paymentDataProvider, Provider sdkContextProvider, BnplRepositoryFactory repositoryFactory, Provider bnplPlanManagerProvider, Provider bnplContentProvider, Provider paymentRepositoryBankingProvider) {
        this.preLoadBnplInteractorProvider = preLoadBnplInteractorProvider;
        this.paymentDataProvider = paymentDataProvider;
        this.sdkContextProvider = sdkContextProvider;
        this.repositoryFactory = repositoryFactory;
        this.bnplPlanManagerProvider = bnplPlanManagerProvider;
        this.bnplContentProvider = bnplContentProvider;
        this.paymentRepositoryBankingProvider = paymentRepositoryBankingProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow the BnplSession parameter order, and each get result is cast to that
        // position's type. By the casts, bnplPlanManagerProvider yields a PaymentEventsSender and
        // paymentRepositoryBankingProvider a PaymentSdk. A provider of another type fails with
        // ClassCastException here, at get time.
        return new BnplSession((PreloadBnplInteractor) this.preLoadBnplInteractorProvider.get(), (PaymentData) this.paymentDataProvider.get(), (SdkContext) this.sdkContextProvider.get(), (BnplRepository) this.repositoryFactory.get(), (PaymentEventsSender) this.bnplPlanManagerProvider.get(), (BnplContent) this.bnplContentProvider.get(), (PaymentSdk) this.paymentRepositoryBankingProvider.get());
    }
}
