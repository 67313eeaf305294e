/*
 * Enum of four review mode constants with no fields or behavior.
 */
package payment.spay;

public enum ReviewMode {
    OTP_REVIEW_MODE,
    REVIEW_HINT_MODE,
    DENY_MODE,
    DENY_BLOCK_MODE;
}
