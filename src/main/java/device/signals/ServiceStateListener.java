package device.signals;

import android.telephony.ServiceState;

public final class ServiceStateListener extends BlurHelper implements TelephonyListener {
    public final ServiceStateCallback callback;

    public ServiceStateListener(ServiceStateCallback callback) {
        this.callback = callback;
    }

    public final void onServiceStateChanged(ServiceState serviceState) {
        this.callback.onServiceState(serviceState);
    }
}
