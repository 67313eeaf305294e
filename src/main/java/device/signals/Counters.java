/*
 * Static counters shared across the process; AtomicInteger lets several threads increment them
 * without losing counts.
 */
package device.signals;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Event counts kept by the file and screen-capture watchers.
 */
public abstract class Counters {
    public static final AtomicInteger fileEvents = new AtomicInteger();
    public static final AtomicInteger eventCount = new AtomicInteger();
    public static final AtomicInteger screenCaptureCount = new AtomicInteger();
}
