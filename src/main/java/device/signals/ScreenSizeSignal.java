/*
 * Reports the display size in pixels from the context's current resource metrics, width before
 * height. The values follow the current configuration, such as orientation, and are read again on
 * every call.
 */
package device.signals;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.SignalId;

public final class ScreenSizeSignal extends SignalBase {
    public final Context context;

    public ScreenSizeSignal(Context context) {
        super(SignalId.D);
        this.context = context;
    }

    @Override
    public final Serializable computeValue() {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels + "" + displayMetrics.heightPixels;
    }
}
