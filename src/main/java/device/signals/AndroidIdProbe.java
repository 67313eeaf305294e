/*
 * Reads the ANDROID_ID secure setting through the content resolver on every call and returns it as
 * the ANDROID_ID signal, with no caching.
 */
package device.signals;

import android.content.Context;
import android.provider.Settings;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.SignalKey;

public class AndroidIdProbe extends SignalBase {
    public final Context context;

    public AndroidIdProbe(Context context) {
        super(SignalKey.ANDROID_ID);
        this.context = context;
    }

    @Override
    public Serializable collect() {
        return Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
