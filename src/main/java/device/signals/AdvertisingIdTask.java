/*
 * Fetches the advertising ID from Google Play services and stores it in the owning signal's cache.
 * It does this only when the cache holds no value younger than CachedSignal.MAX_CACHE_AGE_MS, and
 * the signal later reads the ID from that cache.
 */
package device.signals;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdTask extends TaskBase {
    public final AdvertisingIdSignal host;

    public AdvertisingIdTask(AdvertisingIdSignal signal) {
        this.host = signal;
    }

    @Override
    public final void run() {
        if (this.host.readCache(CachedSignal.MAX_CACHE_AGE_MS) == null) {
            try {
                // This Play services call blocks, so run() must not execute on the main thread. If
                // any of the three caught exceptions occurs, the cache is left as it was.
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.host.context);
                if (advertisingIdInfo != null) {
                    String id = advertisingIdInfo.getId();
                    this.host.writeCache(id);
                }
            } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException unused) {
            }
        }
    }
}
