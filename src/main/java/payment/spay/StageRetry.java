/*
 * Singleton RetryStageBase subclass exposed through its INSTANCE field.
 */
package payment.spay;

public final class StageRetry extends RetryStageBase {
    public static final StageRetry INSTANCE = new StageRetry();
}
