/*
 * Callback handed a telephony ServiceState each time one is delivered.
 */
package device.signals;

import android.telephony.ServiceState;

public interface ServiceStateCallback {

    void onServiceState(ServiceState serviceState);
}
