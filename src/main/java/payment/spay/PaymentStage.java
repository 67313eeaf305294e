/*
 * Abstract base of StageInit, StageDone, StageFailed, StageCancelled and StageSuccess.
 */
package payment.spay;

public abstract class PaymentStage {
}
