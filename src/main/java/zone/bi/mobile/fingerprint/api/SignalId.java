/*
 * Each constant is the very SignalType object of its long name, so both forms compare equal.
 */
package zone.bi.mobile.fingerprint.api;

/**
 * A signal under its short id, as the location, locale and screen signals name it.
 */
public interface SignalId {
    SignalType o0 = SignalType.BEARING;
    SignalType j0 = SignalType.LATITUDE;
    SignalType p0 = SignalType.SPEED;
    SignalType t = SignalType.LOCALE;
    SignalType D = SignalType.SCREEN_SIZE;
}
