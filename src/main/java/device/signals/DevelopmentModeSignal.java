/*
 * Reports the DEVELOPER_MODE signal from the secure setting development_settings_enabled, which
 * reads as 0 when it is absent.
 */
package device.signals;

import android.content.Context;
import android.provider.Settings;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.SignalType;

public final class DevelopmentModeSignal extends SignalBase {

    public final Context context;

    public DevelopmentModeSignal(Context context) {
        super(SignalType.DEVELOPER_MODE);
        this.context = context;
    }

    @Override
    public final Serializable getValue() throws BaseSignalException {
        int result = Settings.Secure.getInt(context.getContentResolver(), "development_settings_enabled", 0);
        // Only 0 and 1 are returned as Integer values; any other stored value raises
        // SignalStateException.
        if (result == 1 || result == 0) {
            return result;
        }
        throw new SignalStateException("Unknown result state: ".concat(String.valueOf(result)));
    }
}
