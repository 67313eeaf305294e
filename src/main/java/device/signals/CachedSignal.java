/*
 * Mixin for signals that cache their value in a CacheStore keyed by the signal's type;
 * implementers must also extend SignalBase, because both default methods cast this to it.
 */
package device.signals;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.SignalType;

public interface CachedSignal {

    /**
     * About 999 days, so an entry read with this age practically never expires.
     */
    long MAX_CACHE_AGE_MS = TimeUnit.DAYS.toMillis(999);

    default Serializable readCache(long maxCacheAge) {
        CacheEntry cacheEntry = getStore().get(((SignalBase) this).type);
        // An entry is served only while younger than maxCacheAge, e.g. written at t=1000 with an
        // age of 5000 it is served until t=5999.
        if (cacheEntry != null && cacheEntry.timestamp + maxCacheAge > System.currentTimeMillis()) {
            return cacheEntry.value;
        }
        return null;
    }

    CacheStore getStore();

    default void writeCache(Serializable value) {
        CacheStore store = getStore();
        SignalType type = ((SignalBase) this).type;
        // A null value is passed on as a null entry.
        CacheEntry entry = value != null ? new CacheEntry(value) : null;
        store.put(type, entry);
    }

}
