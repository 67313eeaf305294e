/*
 * Wraps a maximum age in milliseconds, as TWO_DAYS shows by converting two days to millis. The
 * value is not checked.
 */
package zone.bi.mobile.fingerprint.api;

import java.util.concurrent.TimeUnit;

/**
 * How long a cached signal value stays valid.
 */
public final class CachePolicy {
    public static final CachePolicy TWO_DAYS = new CachePolicy(TimeUnit.DAYS.toMillis(2));

    public final long maxAge;

    public CachePolicy(long maxAge) {
        this.maxAge = maxAge;
    }
}
