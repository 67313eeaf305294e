/*
 * Trigger singleton with no state, shared through its INSTANCE field.
 */
package payment.spay;

public final class NoopTrigger implements Trigger {
    public static final NoopTrigger INSTANCE = new NoopTrigger();
}
