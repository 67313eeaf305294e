/*
 * Thrown when a signal has no value; callers choose only the message.
 */
package device.signals;

public final class SignalUnavailableException extends BaseSignalException {

    public SignalUnavailableException(String message) {
        super(message, "", -1);
    }
}
