/*
 * Singleton TimeoutStageBase subclass exposed through its INSTANCE field.
 */
package payment.spay;

public final class StageTimeout extends TimeoutStageBase {
    public static final StageTimeout INSTANCE = new StageTimeout();
}
