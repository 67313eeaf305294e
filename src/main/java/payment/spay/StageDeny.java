/*
 * Singleton BaseFeature subclass, shared through INSTANCE, with no members.
 */
package payment.spay;

public final class StageDeny extends BaseFeature {
    public static final StageDeny INSTANCE = new StageDeny();
}
