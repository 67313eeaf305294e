/*
 * Unchecked exception with a message only; callers need not declare it.
 */
package zone.bi.mobile.fingerprint.api;

public final class FingerprintException extends RuntimeException {
    public FingerprintException(String message) {
        super(message);
    }
}
