/*
 * Empty marker interface that declares no methods.
 */
package payment.spay;

public interface PaymentMarker {
}
