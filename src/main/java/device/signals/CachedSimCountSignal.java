/*
 * Reports the ACTIVE_SIM_COUNT signal as a decimal string. The cached count is reused for up to
 * five seconds; after that SimStateCounter counts again through the TelephonyManager and the new
 * count is cached.
 */
package device.signals;

import android.telephony.TelephonyManager;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.SignalType;

public final class CachedSimCountSignal extends SignalBase implements CachedSignal {

    public static final long CACHE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    public final CacheStore cacheStore;
    public final TelephonyManager telephonyManager;

    public CachedSimCountSignal(CacheStore cacheStore, TelephonyManager telephonyManager) {
        super(SignalType.ACTIVE_SIM_COUNT);
        this.cacheStore = cacheStore;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final CacheStore getStore() {
        return cacheStore;
    }

    @Override
    public final Serializable getValue() throws BaseSignalException {
        if (telephonyManager == null) {
            // This check runs before the cache is read, so a null TelephonyManager always fails
            // even when a count is cached.
            throw new SignalUnavailableException("Telephony not supported by the hardware.");
        }

        String value;

        Serializable cachedValue = readCache(CACHE_TIMEOUT_MS);
        if (cachedValue != null) {
            // This method caches only strings, so the cast matches its own writes.
            value = (String) cachedValue;
        } else {
            value = String.valueOf(SimStateCounter.countActiveSims(telephonyManager));
            writeCache(value);
        }

        return value;
    }

}
