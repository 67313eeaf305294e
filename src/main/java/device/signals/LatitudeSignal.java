/*
 * Supplies the latitude of the best last known location as a formatted string and prefers a cached
 * value younger than the policy's maxAge. A fresh reading is tried when nothing is cached or GPS
 * is usable, and each fresh value is written to the cache. SignalUnavailableException is thrown
 * only when neither a fresh nor a cached value exists.
 */
package device.signals;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.Serializable;

import lombok.SneakyThrows;
import zone.bi.mobile.fingerprint.api.CachePolicy;
import zone.bi.mobile.fingerprint.api.SignalId;

public final class LatitudeSignal extends SignalBase implements CachedSignal {
    public final CacheStore cache;
    public final Context context;
    public final CachePolicy config;
    public final LocationManager locationManager;

    public LatitudeSignal(Context context, CacheStore cacheStore, LocationManager locationManager, CachePolicy cachePolicy) {
        super(SignalId.j0);
        this.context = context;
        this.cache = cacheStore;
        this.locationManager = locationManager;
        this.config = cachePolicy;
    }

    @Override
    public final CacheStore getStore() {
        return this.cache;
    }

    @Override
    @SneakyThrows
    public final Serializable computeValue() {
        String value = (String) readCache(this.config.maxAge);
        // The cached value is kept unless a fresh location can be read.
        if (value == null || (this.locationManager != null && LocationUtils.isGpsUsable(this.locationManager))) {
            // A missing permission is not an error while a cached value exists; that value is
            // returned unchanged.
            if (PermissionUtils.hasPermission(this.context, "android.permission.ACCESS_FINE_LOCATION")) {
                if (this.locationManager != null) {
                    Location bestLocation = LocationUtils.getBestLocation(this.locationManager);
                    // With no location available, the cached value, if any, is kept.
                    if (bestLocation != null) {
                        value = CoordinateFormatter.format(bestLocation.getLatitude());
                        writeCache(value);
                    } else if (value == null) {
                        throw new SignalUnavailableException("bestLocation == null");
                    }
                } else {
                    // Reachable only with an empty cache, because a cached value enters this block
                    // only when locationManager is non-null.
                    throw new SignalUnavailableException("mLocationManager == null");
                }
            } else if (value == null) {
                throw new SignalUnavailableException("permission ACCESS_FINE_LOCATION was not granted");
            }
        }
        return value;
    }
}
