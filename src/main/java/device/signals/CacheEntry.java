/*
 * Pairs a cached value with the wall-clock milliseconds at which the entry was created, so readers
 * can judge its age.
 */
package device.signals;

import java.io.Serializable;

/**
 * A cached signal value and the time it was stored.
 */
public class CacheEntry {
    public final Serializable value;
    public final long timestamp;

    public CacheEntry(Serializable value) {
        this.value = value;
        this.timestamp = System.currentTimeMillis();
    }
}
