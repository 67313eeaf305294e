/*
 * Picks the collector for the running platform: Api29Collector on API 29 and above, the plain
 * Collector below, with the context and integer passed through unchanged.
 */
package device.signals;

import android.content.Context;
import android.os.Build;

public abstract class CollectorFactory {
    public static Collector create(Context context, int i) {
        if (Build.VERSION.SDK_INT >= 29) {
            return new Api29Collector(context, i);
        }
        return new Collector(context, i);
    }
}
