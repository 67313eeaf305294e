/*
 * Dagger factory building a new DetailsViewModel on each get from five dependencies: context, SDK
 * session, details data, payment data and user store.
 */
package payment.spay;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DetailsViewModelFactory implements Factory {
    public final ContextFactory contextFactory;
    public final Provider sdkProvider;
    public final DetailsDataFactory detailsDataFactory;
    public final Provider paymentDataProvider;
    public final Provider userStoreProvider;

    public DetailsViewModelFactory(ContextFactory contextFactory, Provider sdkProvider, DetailsDataFactory detailsDataFactory, Provider paymentDataProvider, Provider userStoreProvider) {
        this.contextFactory = contextFactory;
        this.sdkProvider = sdkProvider;
        this.detailsDataFactory = detailsDataFactory;
        this.paymentDataProvider = paymentDataProvider;
        this.userStoreProvider = userStoreProvider;
    }

    @Override
    public final Object get() {
        // Dependencies are fetched in constructor argument order; context and details data come
        // from generated factories, the rest from plain providers, and a wrong type fails at its
        // cast with ClassCastException.
        Context context = (Context) this.contextFactory.get();
        Sdk session = (Sdk) this.sdkProvider.get();
        DetailsData detailsData = (DetailsData) this.detailsDataFactory.get();
        PaymentData paymentData = (PaymentData) this.paymentDataProvider.get();
        UserStore userStore = (UserStore) this.userStoreProvider.get();
        return new DetailsViewModel(context, session, detailsData, paymentData, userStore);
    }
}
