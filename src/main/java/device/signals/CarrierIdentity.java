/*
 * Immutable value holding a cell id, an area code and the mcc and mnc strings, all fixed in the
 * constructor.
 */
package device.signals;

/**
 * The cell and network codes of a mobile carrier.
 */
public final class CarrierIdentity {
    public final int cellId;
    public final int areaCode;
    public final String mcc;
    public final String mnc;

    public CarrierIdentity(int cellId, int areaCode, String mcc, String mnc) {
        this.cellId = cellId;
        this.areaCode = areaCode;
        this.mcc = mcc;
        this.mnc = mnc;
    }
}
