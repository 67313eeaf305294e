/*
 * Cell info callback that ignores every result it receives.
 */
package device.signals;

import android.telephony.TelephonyManager;

import java.util.List;

public final class EmptyCellInfoCallback extends TelephonyManager.CellInfoCallback {
    @Override
    public void onCellInfo(List list) {
    }
}
