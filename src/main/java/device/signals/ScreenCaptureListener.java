/*
 * Counts screenshots the system reports for an activity by incrementing a shared atomic counter.
 */
package device.signals;

import android.app.Activity.ScreenCaptureCallback;

public final class ScreenCaptureListener implements ScreenCaptureCallback {

    @Override
    public final void onScreenCaptured() {
        Counters.screenCaptureCount.getAndIncrement();
    }

}
