/*
 * Describes external displays as a map of small maps, each holding one display's pair under the
 * keyName and valueName keys. The result is empty unless the source reports multiple displays, and
 * it holds at most seven entries, keyed "0" to "6".
 */
package device.signals;

import java.io.Serializable;

import util.ValuePair;
import zone.bi.mobile.fingerprint.api.SignalId;
import zone.bi.mobile.fingerprint.api.serialize.model.ValueMap;

public final class TopEntriesSignal extends SignalBase {
    public static final String keyName = ByteStringDecoder.decode(new byte[]{});
    public static final String valueName;
    public final DisplayInfo source;

    public TopEntriesSignal(DisplayInfo displayInfo) {
        super(SignalId.X0);
        this.source = displayInfo;
    }

    /**
     * Returns computeValue directly, so the base class's getSerializable is not used for this
     * signal.
     */
    @Override
    public final Serializable getSerializable() {
        return computeValue();
    }

    @Override
    public final ValueMap computeValue() {
        ValueMap result = new ValueMap();
        if (this.source.hasMultipleDisplays()) {
            int i = 0;
            while (i < this.source.getExternalDisplays().size()) {
                ValueMap entry = new ValueMap();
                // From the seventh entry on only the last one is stored, then the loop ends.
                if (i >= 6) {
                    // Example: with 9 displays, keys "0" to "5" hold displays 0 to 5 and key "6"
                    // holds display 8; displays 6 and 7 are left out.
                    int size = this.source.getExternalDisplays().size() - 1;
                    entry.put(keyName, (Serializable) ((ValuePair) this.source.getExternalDisplays().get(size)).first);
                    entry.put(valueName, (Serializable) ((ValuePair) this.source.getExternalDisplays().get(size)).second);
                    result.put(String.valueOf(i), entry);
                    break;
                }
                entry.put(keyName, (Serializable) ((ValuePair) this.source.getExternalDisplays().get(i)).first);
                entry.put(valueName, (Serializable) ((ValuePair) this.source.getExternalDisplays().get(i)).second);
                result.put(String.valueOf(i), entry);
                i++;
            }
        }
        return result;
    }

    static {
        // Static initializers run in text order, so keyName is set before valueName.
        valueName = ByteStringDecoder.decode(new byte[]{});
    }
}
