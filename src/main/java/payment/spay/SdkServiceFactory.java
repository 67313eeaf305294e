/*
 * Dagger factory that builds a new SdkService on each get from a service source and an SDK
 * session, fetched in that order from their providers; a wrong type fails at its cast.
 */
package payment.spay;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SdkServiceFactory implements Factory {
    public final Provider serviceSourceProvider;
    public final Provider sessionProvider;

    public SdkServiceFactory(Provider serviceSourceProvider, Provider sessionProvider) {
        this.serviceSourceProvider = serviceSourceProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        ServiceSource serviceSource = (ServiceSource) this.serviceSourceProvider.get();
        Sdk session = (Sdk) this.sessionProvider.get();
        return new SdkService(serviceSource, session);
    }
}
