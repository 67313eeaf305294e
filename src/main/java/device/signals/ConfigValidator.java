/*
 * Checks whether a CarrierIdentity is usable. Cell id and area code must be positive; when
 * requested, the MCC must parse to 100–999 and the MNC to 0–999.
 */
package device.signals;

public abstract class ConfigValidator {
    public static boolean isValidConfig(CarrierIdentity carrierIdentity, boolean mcpRequired, boolean mnoRequired) {
        boolean networkCodesValid;
        if (carrierIdentity.cellId <= 0 || carrierIdentity.areaCode <= 0) {
            return false;
        }
        boolean mcpValid = !mcpRequired || isValidMCPCode(carrierIdentity);
        if (mnoRequired) {
            String mnoCode = carrierIdentity.mnc;
            int mnoValue = -1;
            // A null, empty or non-numeric MNC keeps -1 and fails, while "01" parses to 1 and
            // passes.
            if (mnoCode != null && !mnoCode.isEmpty()) {
                try {
                    mnoValue = Integer.parseInt(mnoCode);
                } catch (NumberFormatException e) {
                }
            }
            networkCodesValid = mnoValue >= 0 && mnoValue <= 999;
        } else {
            networkCodesValid = true;
        }
        return mcpValid && networkCodesValid;
    }

    private static boolean isValidMCPCode(CarrierIdentity carrierIdentity) {
        String mccCode = carrierIdentity.mcc;
        int mccValue = -1;
        if (mccCode != null && !mccCode.isEmpty()) {
            try {
                mccValue = Integer.parseInt(mccCode);
            } catch (NumberFormatException e) {
            }
        }
        // An MCC such as "099" parses to 99 and falls outside the three-digit range.
        return mccValue >= 100 && mccValue <= 999;
    }
}
