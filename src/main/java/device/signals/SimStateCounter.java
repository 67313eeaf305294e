/*
 * Counts the SIM cards present on the device, whether they are usable or locked.
 */
package device.signals;

import android.os.Build;
import android.telephony.TelephonyManager;

public abstract class SimStateCounter {

    public static int countActiveSims(TelephonyManager telephonyManager) {
        // From API 30 the supported modem count sets how many slots are checked; earlier levels
        // use the phone count.
        int mSimInfosCount = Build.VERSION.SDK_INT >= 30 ? telephonyManager.getSupportedModemCount() : telephonyManager.getPhoneCount();
        if (Build.VERSION.SDK_INT >= 26) {
            int mPresentSimInfosCount = 0;
            for (int slot = 0; slot < mSimInfosCount; slot++) {
                int ss = telephonyManager.getSimState(slot);
                // The ready state and the locked states (PIN, PUK, network) count as present;
                // absent, unknown and other states do not. Example: two slots reporting READY and
                // ABSENT give 1.
                if (ss == TelephonyManager.SIM_STATE_READY ||
                        ss == TelephonyManager.SIM_STATE_PIN_REQUIRED ||
                        ss == TelephonyManager.SIM_STATE_NETWORK_LOCKED ||
                        ss == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
                    mPresentSimInfosCount++;
                }
            }
            return mPresentSimInfosCount;
        } else {
            // Before API 26 there is no per-slot query, so only the default SIM is checked and the
            // result is 0 or 1.
            int ss = telephonyManager.getSimState();
            if (ss == TelephonyManager.SIM_STATE_READY ||
                    ss == TelephonyManager.SIM_STATE_PIN_REQUIRED ||
                    ss == TelephonyManager.SIM_STATE_NETWORK_LOCKED ||
                    ss == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
                return 1;
            }
            return 0;
        }
    }
}
