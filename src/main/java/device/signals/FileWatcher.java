/*
 * Watches one path for FileObserver.CREATE events (mask 256) and increments the shared
 * Counters.eventCount once per event, ignoring the event type and file name.
 */
package device.signals;

import android.os.FileObserver;

public final class FileWatcher extends FileObserver {
    public FileWatcher(String str) {
        super(str, 256);
    }

    @Override
    public final void onEvent(int i, String str) {
        Counters.eventCount.getAndIncrement();
    }
}
