/*
 * Singleton SkipStageBase subclass reached through INSTANCE, with no members.
 */
package payment.spay;

public final class StageSkipped extends SkipStageBase {
    public static final StageSkipped INSTANCE = new StageSkipped();
}
