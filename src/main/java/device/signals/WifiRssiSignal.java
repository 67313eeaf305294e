/*
 * Reports WIFI_RSSI, the received signal strength of the current Wi-Fi connection in dBm, as
 * decimal text.
 */
package device.signals;

import android.net.wifi.WifiManager;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.SignalType;

public final class WifiRssiSignal extends SignalBase {

    public final WifiManager wifiManager;

    public WifiRssiSignal(WifiManager wifiManager) {
        super(SignalType.WIFI_RSSI);
        this.wifiManager = wifiManager;
    }

    @Override
    public final Serializable getValue() throws BaseSignalException {
        WifiManager wifiManager = this.wifiManager;
        if (wifiManager == null) {
            // A missing Wi-Fi service is reported as an unavailable signal instead of being
            // dereferenced.
            throw new SignalUnavailableException("mWifiManager == null");
        }
        return String.valueOf(wifiManager.getConnectionInfo().getRssi());
    }

}
