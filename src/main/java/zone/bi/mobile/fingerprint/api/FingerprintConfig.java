/*
 * Holds one millisecond timeout, stored unchecked, so zero or negative values pass through as
 * given.
 */
package zone.bi.mobile.fingerprint.api;

/**
 * Settings of the fingerprint collection: how long a cached location time stays valid.
 */
public final class FingerprintConfig {
    public final long cacheTimeoutMs;

    public FingerprintConfig(long cacheTimeoutMs) {
        this.cacheTimeoutMs = cacheTimeoutMs;
    }
}
