/*
 * Abstract base with no members; FeatureMarker extends it.
 */
package payment.spay;

public abstract class BaseFeature {
}
