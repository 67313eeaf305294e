/*
 * Singleton BaseCardData subclass shared through INSTANCE, with no members.
 */
package payment.spay;

public final class StageReset extends BaseCardData {
    public static final StageReset INSTANCE = new StageReset();
}
