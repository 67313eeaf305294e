/*
 * Singleton PaymentStage subclass exposed as INSTANCE, with no members.
 */
package payment.spay;

public final class StageInit extends PaymentStage {
    public static final StageInit INSTANCE = new StageInit();
}
