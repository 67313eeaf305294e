/*
 * Dagger factory building a new RequestViewModel on each get from seven dependencies: context, SDK
 * session, payment data, request source, session state, user store and event filter.
 */
package payment.spay;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RequestViewModelFactory implements Factory {
    public final ContextFactory contextFactory;
    public final Provider sdkProvider;
    public final Provider paymentDataProvider;
    public final Provider requestSourceProvider;
    public final Provider sessionStateProvider;
    public final Provider userStoreProvider;
    public final Provider eventFilterProvider;

    public RequestViewModelFactory(ContextFactory contextFactory, Provider sdkProvider, Provider paymentDataProvider, Provider requestSourceProvider, Provider sessionStateProvider, Provider userStoreProvider, Provider eventFilterProvider) {
        this.contextFactory = contextFactory;
        this.sdkProvider = sdkProvider;
        this.paymentDataProvider = paymentDataProvider;
        this.requestSourceProvider = requestSourceProvider;
        this.sessionStateProvider = sessionStateProvider;
        this.userStoreProvider = userStoreProvider;
        this.eventFilterProvider = eventFilterProvider;
    }

    @Override
    public final Object get() {
        // Each dependency is fetched once per get, in the order the constructor takes them; only
        // the context comes from a generated factory, the others from plain providers whose scope
        // decides whether instances are shared. A wrong type fails at its cast with
        // ClassCastException before the view model is built.
        Context context = (Context) this.contextFactory.get();
        Sdk session = (Sdk) this.sdkProvider.get();
        PaymentData paymentData = (PaymentData) this.paymentDataProvider.get();
        RequestSource requestSource = (RequestSource) this.requestSourceProvider.get();
        SessionState sessionState = (SessionState) this.sessionStateProvider.get();
        UserStore userStore = (UserStore) this.userStoreProvider.get();
        EventFilter eventFilter = (EventFilter) this.eventFilterProvider.get();
        return new RequestViewModel(context, session, paymentData, requestSource, sessionState, userStore, eventFilter);
    }
}
