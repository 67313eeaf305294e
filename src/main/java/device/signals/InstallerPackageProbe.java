/*
 * Returns the package name of the app's installer and keeps the first non-null answer in a
 * volatile field for later calls. A null answer is not kept: it throws SignalUnavailableException,
 * so the next call repeats the lookup.
 */
package device.signals;

import android.content.Context;

import java.io.Serializable;

import lombok.SneakyThrows;

import zone.bi.mobile.fingerprint.api.SignalKey;

public final class InstallerPackageProbe extends SignalBase {
    public final Context context;
    public volatile String installer;

    public InstallerPackageProbe(Context context) {
        super(SignalKey.INSTALLER_PACKAGE);
        this.context = context;
    }

    @Override
    @SneakyThrows
    public Serializable collect() {
        if (this.installer == null) {
            this.installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (this.installer == null) {
                throw new SignalUnavailableException("pkg == null");
            }
        }
        return this.installer;
    }
}
