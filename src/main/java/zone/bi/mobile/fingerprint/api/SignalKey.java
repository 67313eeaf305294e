/*
 * Each field aliases the SignalType constant of the same name, so code written against SignalKey
 * gets the identical enum object. Only nine of the signals have a name here.
 */
package zone.bi.mobile.fingerprint.api;

/**
 * A signal under the name the probes use.
 */
public interface SignalKey {
    SignalType GOOGLE_ACCOUNT = SignalType.GOOGLE_ACCOUNT;
    SignalType ANDROID_ID = SignalType.ANDROID_ID;
    SignalType APK_DIGEST = SignalType.APK_DIGEST;
    SignalType NON_MARKET_APPS = SignalType.NON_MARKET_APPS;
    SignalType INSTALLER_PACKAGE = SignalType.INSTALLER_PACKAGE;
    SignalType GPS_STATUS = SignalType.GPS_STATUS;
    SignalType MULTIPLE_DISPLAYS = SignalType.MULTIPLE_DISPLAYS;
    SignalType PROVIDER_SET = SignalType.PROVIDER_SET;
    SignalType DST_OFFSET = SignalType.DST_OFFSET;
}
