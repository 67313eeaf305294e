/*
 * Singleton PaymentStage subclass shared through its INSTANCE field.
 */
package payment.spay;

public final class StageDone extends PaymentStage {
    public static final StageDone INSTANCE = new StageDone();
}
