/*
 * Reports SIM_MNC, the mobile network code, as a string. It throws SignalUnavailableException when
 * telephony is missing or no SIM is inserted.
 */
package device.signals;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.SignalType;

public final class SimMncSignal extends SignalBase {

    public final Context context;
    public final TelephonyManager telephonyManager;

    public SimMncSignal(Context context, TelephonyManager telephonyManager) {
        super(SignalType.SIM_MNC);
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final Serializable getValue() throws BaseSignalException {
        if (telephonyManager == null) {
            throw new SignalUnavailableException("mTelephonyManager == null");
        }

        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            throw new SignalUnavailableException("Sim card is not inserted");
        }

        String operator = telephonyManager.getNetworkOperator();
        // An operator code of five zeros maps straight to "00".
        if (operator.equals("00000")) {
            return "00";
        }

        try {
            // The operator string is MCC followed by MNC, so the digits after the third form the
            // MNC without leading zeros, e.g. "310026" gives "26". A string of three or fewer
            // characters falls back to the configuration's mnc.
            String mnc = operator.isEmpty() || operator.length() <= 3 ? String.valueOf(context.getResources().getConfiguration().mnc) : String.valueOf(Integer.parseInt(operator.substring(3)));
            return mnc;
        } catch (Exception e) {
            // A non-numeric suffix is reported as an unavailable signal rather than as a parse
            // error.
            throw new SignalUnavailableException(e.getMessage());
        }

    }

}
