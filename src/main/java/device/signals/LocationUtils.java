/*
 * Static location helpers. They tell whether location is switched on, which enabled provider has
 * the most accurate last-known fix, and whether the GPS provider is both enabled and obtainable.
 */
package device.signals;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Iterator;
import java.util.List;

public abstract class LocationUtils {
    public static boolean isLocationEnabled2(Context context) {
        // LocationManager.isLocationEnabled exists from API 28; older versions compare the secure
        // LOCATION_MODE setting against off.
        if (Build.VERSION.SDK_INT >= 28) {
            return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled();
        }
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
    }

    public static Location getBestLocation(LocationManager locationManager) {
        // Only enabled providers are queried; without location permission getLastKnownLocation
        // throws SecurityException, which reaches the caller.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        Iterator<String> it = providers.iterator();
        Location bestLocation2 = null;
        while (it.hasNext()) {
            Location lastKnownLocation = locationManager.getLastKnownLocation(it.next());
            // A smaller accuracy radius wins, and ties keep the earlier provider, e.g. 20 m
            // followed by 20 m keeps the first.
            if (lastKnownLocation != null && (bestLocation2 == null || lastKnownLocation.getAccuracy() < bestLocation2.getAccuracy())) {
                bestLocation2 = lastKnownLocation;
            }
        }
        if (bestLocation2 != null) {
            bestLocation = bestLocation2;
        }
        return bestLocation;
    }

    public static boolean isGpsUsable(LocationManager locationManager) {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        try {
            return locationManager.getProvider(LocationManager.GPS_PROVIDER) != null;
        } catch (SecurityException e) {
            return false;
        }
    }
}
