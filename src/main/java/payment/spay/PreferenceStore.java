package payment.spay;

/**
 * The SDK's preference storage as handed to the fingerprint signals (which keep, but do not read, it).
 */
public final class PreferenceStore {
}
