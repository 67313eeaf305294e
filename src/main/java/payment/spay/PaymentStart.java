/*
 * Singleton subclass of StartBase exposed through its INSTANCE field.
 */
package payment.spay;

public final class PaymentStart extends StartBase {
    public static final PaymentStart INSTANCE = new PaymentStart();
}
