/*
 * Singleton BaseCallback with no state, shared through INSTANCE.
 */
package payment.spay;

public final class EmptyCallback implements BaseCallback {
    public static final EmptyCallback INSTANCE = new EmptyCallback();
}
