/*
 * Marker interface extending BaseEvent without adding any methods.
 */
package payment.spay;

public interface ScreenEvent extends BaseEvent {
}
