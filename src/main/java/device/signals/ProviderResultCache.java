/*
 * In-memory cache of signal results keyed by SignalId, kept in a synchronized map so each single
 * read or write is synchronized on the map. Putting null deletes the entry, so a later get returns
 * null, the same as for a key that was never stored.
 */
package device.signals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import zone.bi.mobile.fingerprint.api.SignalId;

public final class ProviderResultCache extends CacheStore {
    public final Map<SignalId, CacheEntry> cache = Collections.synchronizedMap(new HashMap());

    @Override
    public final CacheEntry getCachedResult(SignalId key) {
        return this.cache.get(key);
    }

    @Override
    public final void putCachedResult(SignalId key, CacheEntry value) {
        if (value == null) {
            this.cache.remove(key);
        } else {
            this.cache.put(key, value);
        }
    }
}
