/*
 * Background task that refreshes the cached LOCATION_SNAPSHOT for a SignalCollector. It does
 * nothing while the cached snapshot is younger than the refresh interval. Otherwise it scans only
 * if fine location permission is held and the collector allows collection, and it stores the
 * results with the scan time. Any throwable goes to the collector's error listener instead of
 * escaping run.
 */
package device.signals;

import java.util.ArrayList;

import zone.bi.mobile.fingerprint.api.SignalType;

public final class LocationRefreshTask extends TaskBase {

    public final SignalCollector collector;

    public LocationRefreshTask(SignalCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void run() {
        try {
            long currentTime = System.currentTimeMillis();
            CacheStore cacheStore = collector.cacheStore;
            SignalType type = SignalType.LOCATION_SNAPSHOT;
            long maxAgeMs = CachedSignal.MAX_CACHE_AGE_MS;
            CacheEntry entry = cacheStore.get(type);
            // Repeats CachedSignal.readCache with the maximum age, since this task has no
            // SignalBase to cast.
            LocationSnapshot lastEntry = (LocationSnapshot) (entry != null && entry.timestamp + maxAgeMs > System.currentTimeMillis() ? entry.value : null);

            // Uses the snapshot's own timestamp, not the cache entry's; e.g. for a snapshot taken
            // at t=0, scanning is skipped until currentTime exceeds REFRESH_INTERVAL_MS.
            if (lastEntry != null && currentTime <= lastEntry.timestamp + SignalCollector.REFRESH_INTERVAL_MS) {
                return;
            }

            boolean hasPermission = true;
            // Every permission in this set must be granted; one missing permission stops the scan.
            for (PermissionType permission : SetFactory.setOf(PermissionType.ACCESS_FINE_LOCATION)) {
                if (!PermissionUtils.hasPermission(collector.context, permission.permission)) {
                    hasPermission = false;
                    break;
                }
            }

            if (hasPermission && collector.isCollectionAllowed()) {
                ArrayList result = collector.scanner.scan();
                long timeNow = System.currentTimeMillis();
                LocationSnapshot locationSnapshot = new LocationSnapshot(result, timeNow);
                CacheStore cache = collector.cacheStore;
                SignalType locationType = SignalType.LOCATION_SNAPSHOT;
                cache.put(locationType, new CacheEntry(locationSnapshot));
            }
        } catch (Throwable th) {
            // Wraps the throwable so the listener receives a SignalStateException tagged with the
            // collector's type.
            collector.errorListener.onError(collector.type, new SignalStateException(th.getMessage(), th));
        }
    }

}
