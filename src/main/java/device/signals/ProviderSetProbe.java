/*
 * Builds the PROVIDER_SET signal as a comma-separated list of provider names from a ProviderSource
 * and caches the string for one minute. On a cache miss it reads the set, joins the names and
 * writes the result back. Names appear in the HashSet's iteration order, which is not sorted.
 */
package device.signals;

import java.io.Serializable;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.SignalKey;

public final class ProviderSetProbe extends SignalBase implements CachedSignal {

    public final ProviderSource source;
    public final CacheStore cache;

    public ProviderSetProbe(
            ProviderSource source,
            CacheStore cache) {
        super(SignalKey.PROVIDER_SET);
        this.source = source;
        this.cache = cache;
    }

    @Override
    public CacheStore getStore() {
        return this.cache;
    }

    /**
     * One minute, i.e. 60,000 ms.
     */
    public static final long TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);

    /**
     * Returns the provider names as a comma-separated list, cached for {@link #TIMEOUT_MS}.
     */
    @Override
    public Serializable collect() {
        String cachedValue = (String) this.readCache(TIMEOUT_MS);
        if (cachedValue == null) {
            HashSet providerSet = this.source.getProviders();
            StringBuilder providerList = new StringBuilder();
            for (String provider : (HashSet<String>) providerSet) {
                providerList.append(provider);
                providerList.append(',');
            }
            // Drops the trailing comma, e.g. for {"gps", "network"} the builder holds
            // "gps,network," and ends as "gps,network".
            if (providerList.length() > 0) {
                providerList.setLength(providerList.length() - 1);
            }
            cachedValue = providerList.toString();
            this.writeCache(cachedValue);
        }
        return cachedValue;
    }
}
