/*
 * Supplies the APK_DIGEST signal from a cache. collect accepts a value no older than
 * CachedSignal.MAX_CACHE_AGE_MS. On a miss it queues an ApkDigestTask on the shared executor and
 * throws ProbeException, so a call fails until that task has written the digest. The context field
 * is read by the task to locate the APK.
 */
package device.signals;

import android.content.Context;

import java.io.Serializable;

import lombok.SneakyThrows;

import payment.spay.PreferenceStore;
import zone.bi.mobile.fingerprint.api.SignalKey;

public final class CachedValueProbe extends SignalBase implements CachedValueOwner {

    public final CacheStore cache;

    public final Context context;
    public final PreferenceStore prefs;

    public CachedValueProbe(Context context, CacheStore cache, PreferenceStore prefs) {
        super(SignalKey.APK_DIGEST);
        this.context = context;
        this.cache = cache;
        this.prefs = prefs;
    }

    @Override
    public CacheStore getStore() {
        return this.cache;
    }

    @Override
    public TaskBase createDigestTask() {
        return new ApkDigestTask(this);
    }

    @Override
    @SneakyThrows
    public Serializable collect() {
        String cachedValue = (String) this.readCache(CachedSignal.MAX_CACHE_AGE_MS);
        if (cachedValue == null) {
            // Computed in the background; a later call picks up the cached digest
            CachedValueOwner.EXECUTOR.execute(new ApkDigestTask(this));
            throw new ProbeException("cachedValue == null");
        }
        return cachedValue;
    }
}
