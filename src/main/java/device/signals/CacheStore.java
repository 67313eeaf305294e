/*
 * Subclasses supply the storage behind getCachedResult and putCachedResult. get and put are fixed
 * shortcuts that pass a SignalType straight through as the key, so each signal type owns one
 * entry.
 */
package device.signals;

import zone.bi.mobile.fingerprint.api.SignalId;
import zone.bi.mobile.fingerprint.api.SignalType;

/**
 * Where signals keep their cached values, one entry per signal; a null entry removes it.
 */
public abstract class CacheStore {

    public abstract CacheEntry getCachedResult(SignalId key);

    public abstract void putCachedResult(SignalId key, CacheEntry value);

    public final CacheEntry get(SignalType key) {
        return getCachedResult(key);
    }

    public final void put(SignalType key, CacheEntry value) {
        putCachedResult(key, value);
    }
}
