/*
 * Two payment result kinds: debit card or error.
 */
package payment.spay;

public enum PaymentResultType {
    DEBIT_CARD,
    ERROR
}
