/*
 * Overriding one link of the chain bypasses every later link, so a method a subclass overrides
 * further down is not reached through getSerializable.
 */
package device.signals;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.SignalType;

/**
 * A signal of the fingerprint: the key its value goes under and how the value is read.
 * The signals name their value method collect, computeValue, getValue or collectFresh; each of
 * these hands on to the next, so getSerializable reaches whichever one a signal overrides.
 */
public abstract class SignalBase {
    public final SignalType type;

    public SignalBase(SignalType type) {
        this.type = type;
    }

    public Serializable getSerializable() throws BaseSignalException {
        return getValue();
    }

    public Serializable getValue() throws BaseSignalException {
        return computeValue();
    }

    public Serializable computeValue() throws BaseSignalException {
        return collect();
    }

    public Serializable collect() throws BaseSignalException {
        return collectFresh();
    }

    public Serializable collectFresh() throws BaseSignalException {
        // Reached only when no earlier link is overridden. The message is the type's string form,
        // so the failure names the signal.
        throw new UnsupportedException(String.valueOf(this.type));
    }
}
