/*
 * Dagger factory building a new PlainViewModel on each get call from context, SDK session, payment
 * data and user store.
 */
package payment.spay;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlainViewModelFactory implements Factory {
    public final ContextFactory contextFactory;
    public final Provider sdkProvider;
    public final Provider paymentDataProvider;
    public final Provider userStoreProvider;

    public PlainViewModelFactory(ContextFactory contextFactory, Provider sdkProvider, Provider paymentDataProvider, Provider userStoreProvider) {
        this.contextFactory = contextFactory;
        this.sdkProvider = sdkProvider;
        this.paymentDataProvider = paymentDataProvider;
        this.userStoreProvider = userStoreProvider;
    }

    @Override
    public final Object get() {
        // Arguments are fetched left to right in constructor order; a provider yielding the wrong
        // type fails at its cast with ClassCastException.
        return new PlainViewModel((Context) this.contextFactory.get(),
                (Sdk) this.sdkProvider.get(),
                (PaymentData) this.paymentDataProvider.get(),
                (UserStore) this.userStoreProvider.get());
    }
}
