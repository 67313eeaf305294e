/*
 * Reports LOCATION_TIME, the fix time in milliseconds of the most accurate last-known location, as
 * a string cached for the config's timeout. A fresh lookup is tried only when nothing is cached or
 * GPS is enabled and present. When permission is missing or no location exists, a cached value is
 * returned instead of throwing SignalUnavailableException.
 */
package device.signals;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.FingerprintConfig;
import zone.bi.mobile.fingerprint.api.SignalType;

public final class LocationSignal extends SignalBase implements CachedSignal {

    public final Context context;
    public final CacheStore cacheStore;
    public final LocationManager locationManager;
    public final FingerprintConfig signalKey;

    public LocationSignal(Context context, CacheStore cacheStore, LocationManager locationManager, FingerprintConfig config) {
        super(SignalType.LOCATION_TIME);
        this.context = context;
        this.cacheStore = cacheStore;
        this.locationManager = locationManager;
        this.signalKey = config;
    }

    @Override
    public final CacheStore getStore() {
        return cacheStore;
    }

    @Override
    public final Serializable getValue() throws BaseSignalException {
        String value;

        // The cached value is reused unless a usable GPS provider could give a fresher one
        String cachedValue = (String) readCache(signalKey.cacheTimeoutMs);
        if (cachedValue != null && (locationManager == null || !LocationUtils.isGpsUsable(locationManager))) {
            return cachedValue;
        }

        // The permission is checked against this process's own pid and uid.
        if (!PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            if (cachedValue != null) {
                return cachedValue;
            }
            throw new SignalUnavailableException("permission ACCESS_FINE_LOCATION was not granted");
        }

        // A null manager gets here only when nothing is cached, because a cached value with no
        // manager was already returned.
        if (locationManager == null) {
            throw new SignalUnavailableException("mLocationManager == null");
        }
        Location bestLocation = LocationUtils.getBestLocation(locationManager);
        if (bestLocation == null) {
            if (cachedValue != null) {
                return cachedValue;
            }
            throw new SignalUnavailableException("bestLocation == null");
        }
        // The fix time in milliseconds becomes decimal text, e.g. 1234 gives "1234".
        value = String.valueOf(bestLocation.getTime());
        // Each fresh lookup overwrites the cache and restarts its timeout.
        writeCache(value);

        return value;
    }

}
