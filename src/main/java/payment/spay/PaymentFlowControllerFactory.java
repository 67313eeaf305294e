/*
 * Dagger factory that builds a new PaymentFlowController on each get from eight dependencies:
 * config, API, cache and mapper from generated factories, then SDK session, user store, request
 * source and holder from providers.
 */
package payment.spay;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentFlowControllerFactory implements Factory {
    public final PaymentConfigFactory paymentConfigFactory;
    public final PaymentApiFactory paymentApiFactory;
    public final PaymentCacheFactory paymentCacheFactory;
    public final PaymentMapperFactory paymentMapperFactory;
    public final Provider sdkProvider;
    public final Provider userStoreProvider;
    public final Provider requestSourceProvider;
    public final Provider holderProvider;

    public PaymentFlowControllerFactory(PaymentConfigFactory paymentConfigFactory, PaymentApiFactory paymentApiFactory, PaymentCacheFactory paymentCacheFactory, PaymentMapperFactory paymentMapperFactory, Provider sdkProvider, Provider userStoreProvider, Provider requestSourceProvider, Provider holderProvider) {
        this.paymentConfigFactory = paymentConfigFactory;
        this.paymentApiFactory = paymentApiFactory;
        this.paymentCacheFactory = paymentCacheFactory;
        this.paymentMapperFactory = paymentMapperFactory;
        this.sdkProvider = sdkProvider;
        this.userStoreProvider = userStoreProvider;
        this.requestSourceProvider = requestSourceProvider;
        this.holderProvider = holderProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match the PaymentFlowController constructor: config, API, cache,
        // mapper, session, user store, request source, holder. Java evaluates the get calls left
        // to right, and a dependency of the wrong type fails at its cast with ClassCastException
        // before the controller is built.
        return new PaymentFlowController(
                (PaymentConfig) this.paymentConfigFactory.get(),
                (PaymentApi) this.paymentApiFactory.get(),
                (PaymentCache) this.paymentCacheFactory.get(),
                (PaymentMapper) this.paymentMapperFactory.get(),
                (Sdk) this.sdkProvider.get(),
                (UserStore) this.userStoreProvider.get(),
                (RequestSource) this.requestSourceProvider.get(),
                (Holder) this.holderProvider.get());
    }
}
