/*
 * Empty marker interface that declares no methods at all.
 */
package payment.spay;

public interface SdkMarker {
}
