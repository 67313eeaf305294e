/*
 * Watches one path and increments the shared Counters.fileEvents counter once for each event
 * delivered.
 */
package device.signals;

import android.os.FileObserver;

public final class FileEventCounter extends FileObserver {

	public FileEventCounter(String path) {
		super(path, 256);
	}

	@Override
	public void onEvent(int event, String path) {
		Counters.fileEvents.getAndIncrement();
	}

}
