/*
 * Adapts the TelephonyCallback service-state listener, available from API 31, by forwarding each
 * ServiceState update unchanged to the wrapped ServiceStateCallback.
 */
package device.signals;

import android.telephony.ServiceState;
import android.telephony.TelephonyCallback;

public final class ServiceStateListener extends TelephonyCallback implements TelephonyCallback.ServiceStateListener {
    public final ServiceStateCallback callback;

    public ServiceStateListener(ServiceStateCallback callback) {
        this.callback = callback;
    }

    public final void onServiceStateChanged(ServiceState serviceState) {
        this.callback.onServiceState(serviceState);
    }
}
