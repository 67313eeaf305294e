/*
 * Generic probe failure carrying a message, with "-1" and -1 passed to the base exception.
 */
package device.signals;

public final class ProbeException extends BaseSignalException {

    public ProbeException(String message) {
        super(message, "-1", -1);
    }
}
