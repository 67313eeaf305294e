/*
 * IllegalStateException carrying the fixed message PaymentId is null.
 */
package payment.spay;

public final class PaymentIdMissingException extends IllegalStateException {
    public PaymentIdMissingException() {
        super("PaymentId is null");
    }
}
