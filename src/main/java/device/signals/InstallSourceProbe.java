/*
 * Reports the INSTALL_NON_MARKET_APPS secure setting as an int for the NON_MARKET_APPS signal. On
 * Android O and later it throws UnsupportedException without reading the setting. A missing
 * setting also becomes an UnsupportedException, with the original exception as its cause.
 */
package device.signals;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.Serializable;

import lombok.SneakyThrows;

import zone.bi.mobile.fingerprint.api.SignalKey;

public final class InstallSourceProbe extends SignalBase {
    public final Context context;

    public InstallSourceProbe(Context context) {
        super(SignalKey.NON_MARKET_APPS);
        this.context = context;
    }

    @Override
    @SneakyThrows
    public Serializable collect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            throw new UnsupportedException("Build.VERSION.SDK_INT >= Build.VERSION_CODES.O");
        }
        try {
            // The int is autoboxed to Integer to fit the Serializable return type.
            return Settings.Secure.getInt(this.context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS);
        } catch (Settings.SettingNotFoundException ex) {
            throw new UnsupportedException(ex.getMessage(), ex);
        }
    }
}
