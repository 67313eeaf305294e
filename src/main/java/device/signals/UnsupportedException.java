/*
 * Thrown when a signal overrides no link of the value chain; the second constructor also keeps a
 * cause.
 */
package device.signals;

public final class UnsupportedException extends BaseSignalException {

    public UnsupportedException(String message) {
        super(message, "", -1);
    }

    public UnsupportedException(String message, Throwable cause) {
        super(message, cause);
    }
}
