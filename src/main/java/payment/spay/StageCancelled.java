/*
 * Singleton PaymentStage subclass reached through its INSTANCE field.
 */
package payment.spay;

public final class StageCancelled extends PaymentStage {
    public static final StageCancelled INSTANCE = new StageCancelled();
}
