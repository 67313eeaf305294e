/*
 * Reports an unexpected state during collection; both constructors leave the error code at -1.
 */
package device.signals;

public final class SignalStateException extends BaseSignalException {

    public SignalStateException(String message) {
        super(message, "", -1);
    }

    public SignalStateException(String s, Throwable throwable) {
        super(s, throwable);
    }

}
