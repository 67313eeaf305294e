/*
 * Callback singleton with no state, shared through its INSTANCE field.
 */
package payment.spay;

public final class CloseCallback implements Callback {
    public static final CloseCallback INSTANCE = new CloseCallback();
}
