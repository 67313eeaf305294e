/*
 * Requests the App Set ID asynchronously and caches it for the owning signal only when the
 * returned scope matches that signal's ID. Two signal IDs share this task, and scope and ID are
 * stored on the host on every success whatever the scope.
 */
package device.signals;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;

import zone.bi.mobile.fingerprint.api.SignalId;

public final class AppSetIdTask extends TaskBase {
    public final AppSetIdSignal host;

    public AppSetIdTask(AppSetIdSignal signal) {
        this.host = signal;
    }

    @Override
    public final void run() {
        SignalId id = this.host.id;
        // Nothing is requested while a cached value is still within CachedSignal.MAX_CACHE_AGE_MS.
        // No failure listener is registered, so a failed request leaves the cache untouched.
        if (this.host.readCache(CachedSignal.MAX_CACHE_AGE_MS) == null) {
            AppSet.getClient(this.host.context).getAppSetIdInfo().addOnSuccessListener((AppSetIdInfo info) -> {
                this.host.scope = info.getScope();
                this.host.appSetId = info.getId();
                // Scope 1 is the app scope, scope 2 the developer scope.
                if (id == SignalId.e0 && this.host.scope == 1) {
                    this.host.writeCache(this.host.appSetId);
                    return;
                }
                // Example: for SignalId.f0, a result with scope 1 updates host.scope and
                // host.appSetId but writes nothing to the cache.
                if (id == SignalId.f0 && this.host.scope == 2) {
                    this.host.writeCache(this.host.appSetId);
                }
            });
        }
    }
}
