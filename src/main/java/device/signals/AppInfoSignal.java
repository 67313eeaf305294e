/*
 * Produces the APP_INFO signal as one string that joins the app label, the package version name
 * and the primary CPU ABI with spaces. The label and the version are looked up lazily and kept in
 * volatile fields. A null result is not kept, so that lookup runs again on the next call.
 */
package device.signals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.Serializable;

import payment.spay.SpayConfig;
import zone.bi.mobile.fingerprint.api.SignalType;

public final class AppInfoSignal extends SignalBase {

    public final Context context;

    public volatile String cachedAppName;
    public volatile String cachedVersionName;

    public AppInfoSignal(Context context, SpayConfig spayConfig) {
        super(SignalType.APP_INFO);
        this.context = context;
    }

    @Override
    public final Serializable getValue() {
        // A null name or version appears as the text null, e.g. "null 1.2 arm64-v8a".
        return getAppName() + " " + getVersionName() + " " + Build.CPU_ABI;
    }

    public final String getVersionName() {
        if (cachedVersionName == null) {
            String versionName;
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
                // An unknown package stores an empty string, so later calls reuse it instead of
                // asking PackageManager again.
                versionName = "";
            } catch (Exception ignored) {
                // Any other failure leaves the cache null, so the next call queries PackageManager
                // again.
                versionName = null;
            }
            this.cachedVersionName = versionName;
        }
        return cachedVersionName;
    }

    public final String getAppName() {
        if (cachedAppName == null) {
            String appName = null;
            try {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                int stringId = applicationInfo.labelRes;
                // A labelRes of 0 means the label is not a string resource, so PackageManager
                // builds the label from the ApplicationInfo; otherwise the resource id is resolved
                // through the context.
                appName = stringId == 0 ? context.getPackageManager().getApplicationLabel(applicationInfo).toString() : context.getString(stringId);
            } catch (Exception ignored) {
            }
            this.cachedAppName = appName;
        }
        return cachedAppName;
    }

}
