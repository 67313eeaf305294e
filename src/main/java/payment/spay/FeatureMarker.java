/*
 * BaseFeature subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class FeatureMarker extends BaseFeature {
    public static final FeatureMarker INSTANCE = new FeatureMarker();
}
