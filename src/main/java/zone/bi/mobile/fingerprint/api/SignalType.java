/*
 * Lists every signal as an enum constant tagged with its value class. Implementing SignalKey and
 * SignalId lets the aliases declared in those interfaces resolve to these same constants.
 */
package zone.bi.mobile.fingerprint.api;

/**
 * The signals a fingerprint is made of, each with the class of its value. The code names one signal
 * as SignalType, SignalKey or SignalId; the two interfaces are the other names of these constants.
 */
public enum SignalType implements SignalKey, SignalId {
    GOOGLE_ACCOUNT(String.class),
    ANDROID_ID(String.class),
    APK_DIGEST(String.class),
    NON_MARKET_APPS(Integer.class),
    INSTALLER_PACKAGE(String.class),
    GPS_STATUS(String.class),
    MULTIPLE_DISPLAYS(Boolean.class),
    PROVIDER_SET(String.class),
    DST_OFFSET(String.class),
    APP_INFO(String.class),
    DEVELOPER_MODE(Integer.class),
    ACTIVE_SIM_COUNT(String.class),
    LOCATION_TIME(String.class),
    SIM_MNC(String.class),
    WIFI_RSSI(String.class),
    BEARING(String.class),
    LATITUDE(String.class),
    SPEED(String.class),
    LOCALE(String.class),
    SCREEN_SIZE(String.class);

    /**
     * The Java type a signal's value takes: String for most, Integer for NON_MARKET_APPS and
     * DEVELOPER_MODE, Boolean for MULTIPLE_DISPLAYS.
     */
    public final Class<?> valueClass;

    SignalType(Class<?> valueClass) {
        this.valueClass = valueClass;
    }
}
