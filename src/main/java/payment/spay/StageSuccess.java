/*
 * Singleton PaymentStage subclass with no members, shared as INSTANCE.
 */
package payment.spay;

public final class StageSuccess extends PaymentStage {
    public static final StageSuccess INSTANCE = new StageSuccess();
}
