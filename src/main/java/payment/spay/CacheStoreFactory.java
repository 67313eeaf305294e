/*
 * Dagger factory returning a new CacheStore on each get call, passed through Dagger's non-null
 * check.
 */
package payment.spay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheStoreFactory implements Factory {
    public final StorageModule source;

    public CacheStoreFactory(StorageModule source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return (CacheStore) Preconditions.checkNotNullFromProvides(new CacheStore());
    }
}
