/*
 * Reports the JVM default locale in Locale.toString form, such as en_US, computed fresh on each
 * call.
 */
package device.signals;

import java.io.Serializable;
import java.util.Locale;

import zone.bi.mobile.fingerprint.api.SignalId;

public final class LocaleSignal extends SignalBase {
    public LocaleSignal() {
        super(SignalId.t);
    }

    @Override
    public final Serializable computeValue() {
        return Locale.getDefault().toString();
    }
}
