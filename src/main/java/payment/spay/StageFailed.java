/*
 * Singleton PaymentStage subclass, reachable only through INSTANCE by convention.
 */
package payment.spay;

public final class StageFailed extends PaymentStage {
    public static final StageFailed INSTANCE = new StageFailed();
}
