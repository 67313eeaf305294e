/*
 * Provider that reads the HttpLoggingInterceptor from the network component's own provider,
 * casting the component to NetworkComponentImpl and rejecting null through Dagger's component
 * check.
 */
package payment.spay;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingProvider implements Provider {
    public final NetworkComponent component;

    public HttpLoggingProvider(NetworkComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return (HttpLoggingInterceptor) Preconditions.checkNotNullFromComponent((HttpLoggingInterceptor) ((NetworkComponentImpl) this.component).httpLoggingInterceptorProvider.get());
    }
}
