/*
 * Reports, for the MULTIPLE_DISPLAYS signal, whether the DisplayInfo source has multiple displays.
 * collect and collectFresh both ask the source through the same call.
 */
package device.signals;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.SignalKey;

public class ProviderInfoProbe extends SignalBase {
    public final DisplayInfo source;

    public ProviderInfoProbe(DisplayInfo source) {
        super(SignalKey.MULTIPLE_DISPLAYS);
        this.source = source;
    }

    @Override
    public Serializable collect() {
        return this.source.hasMultipleDisplays();
    }

    @Override
    public Serializable collectFresh() {
        return this.source.hasMultipleDisplays();
    }
}
