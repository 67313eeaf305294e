/*
 * Reports GPS status as a string code. It returns "1" when neither fine nor coarse location
 * permission is granted, "0" when the manager returns a GPS provider object, and "4" otherwise.
 * The "4" cases are a null manager, no GPS provider, or an exception. Permission is checked first,
 * so a null manager without permission still yields "1".
 */
package device.signals;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationProvider;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.SignalKey;

public final class LocationStatusProbe extends SignalBase {
    public final LocationManager locationManager;
    public final Context context;

    public LocationStatusProbe(Context context, LocationManager locationManager) {
        super(SignalKey.GPS_STATUS);
        this.context = context;
        this.locationManager = locationManager;
    }

    @Override
    public Serializable collect() {
        boolean hasLocationPermission = PermissionUtils.hasPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") || PermissionUtils.hasPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION");
        if (!hasLocationPermission) {
            return "1";
        }
        if (this.locationManager == null) {
            return "4";
        }
        try {
            this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            LocationProvider provider = this.locationManager.getProvider(LocationManager.GPS_PROVIDER);
            if (provider != null) {
                return "0";
            }
        } catch (Exception e) {
        }

        return "4";
    }
}
