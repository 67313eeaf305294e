/*
 * Singleton LoadingStageBase subclass reached through its INSTANCE field.
 */
package payment.spay;

public final class StageLoading extends LoadingStageBase {
    public static final StageLoading INSTANCE = new StageLoading();
}
