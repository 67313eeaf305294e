/*
 * IllegalArgumentException with a fixed empty-session-id message; the shared INSTANCE keeps the
 * stack trace from its one creation.
 */
package payment.spay;

public final class EmptySessionIdException extends IllegalArgumentException {
    public static final EmptySessionIdException INSTANCE = new EmptySessionIdException();

    public EmptySessionIdException() {
        super("SessionId data is empty");
    }
}
