package payment.spay;

/**
 * The SDK's settings as handed to the fingerprint signals (which keep, but do not read, them).
 */
public final class SpayConfig {
}
