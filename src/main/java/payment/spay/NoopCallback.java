/*
 * Callback singleton with no state, reached through INSTANCE.
 */
package payment.spay;

public final class NoopCallback implements Callback {
    public static final NoopCallback INSTANCE = new NoopCallback();
}
