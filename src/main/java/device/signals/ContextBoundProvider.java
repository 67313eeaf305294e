/*
 * Dependency-injection factory that queries both sources and returns a new DefaultComponent, as a
 * ProvidedComponent, on every get() call. The requireNonNull wrapper keeps the rule that a
 * non-@Nullable provider method never yields null.
 */
package device.signals;

import android.content.Context;

import di.InstanceFactory;
import di.NullChecks;
import inject.InstanceSource;

public final class ContextBoundProvider implements InstanceFactory {
    public final InstanceSource contextProvider;
    public final InstanceSource moduleProvider;

    public ContextBoundProvider(InstanceSource contextProvider, InstanceSource moduleProvider) {
        this.contextProvider = contextProvider;
        this.moduleProvider = moduleProvider;
    }

    @Override
    public final Object get() {
        // These casts throw ClassCastException if a source yields an object of another type.
        Context context = (Context) this.contextProvider.get();
        SdkModule module = (SdkModule) this.moduleProvider.get();
        return (ProvidedComponent) NullChecks.requireNonNull(new DefaultComponent(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
