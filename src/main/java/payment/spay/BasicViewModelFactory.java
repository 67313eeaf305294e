/*
 * Dagger factory that builds a new BasicViewModel on each get call from a context, an SDK session,
 * payment data and a user store.
 */
package payment.spay;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BasicViewModelFactory implements Factory {
    public final ContextFactory contextFactory;
    public final Provider sdkProvider;
    public final Provider paymentDataProvider;
    public final Provider userStoreProvider;

    public BasicViewModelFactory(ContextFactory contextFactory, Provider sdkProvider, Provider paymentDataProvider, Provider userStoreProvider) {
        this.contextFactory = contextFactory;
        this.sdkProvider = sdkProvider;
        this.paymentDataProvider = paymentDataProvider;
        this.userStoreProvider = userStoreProvider;
    }

    @Override
    public final Object get() {
        // Dependencies are fetched in constructor order at every get; each provider decides
        // whether it returns a shared or new instance, and a wrong type fails at its cast with
        // ClassCastException.
        Context context = (Context) this.contextFactory.get();
        Sdk session = (Sdk) this.sdkProvider.get();
        PaymentData paymentData = (PaymentData) this.paymentDataProvider.get();
        UserStore userStore = (UserStore) this.userStoreProvider.get();
        return new BasicViewModel(context, session, paymentData, userStore);
    }
}
