/*
 * Keeps an application-scoped Context: an Application is stored as given, and any other Context is
 * replaced by its application context.
 */
package device.signals;

import android.app.Application;
import android.content.Context;

public final class AppContextHolder {

    public final Context appContext;

    public AppContextHolder(Context context) {
        if (context instanceof Application) {
            this.appContext = context;
        } else {
            this.appContext = context.getApplicationContext();
        }
    }

}
