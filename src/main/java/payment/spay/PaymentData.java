/*
 * Empty interface used as the payment data type the view model factories inject.
 */
package payment.spay;

public interface PaymentData {
}
