/*
 * IllegalStateException with a fixed message saying EncryptedSharedPreferences is not initialized,
 * also kept as a shared INSTANCE.
 */
package payment.spay;

public final class PrefsNotInitializedException extends IllegalStateException {
    public static final PrefsNotInitializedException INSTANCE = new PrefsNotInitializedException();

    public PrefsNotInitializedException() {
        super("EncryptedSharedPreferences is not initialized");
    }
}
