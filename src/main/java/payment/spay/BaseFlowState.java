/*
 * Empty abstract base class; it declares no fields or methods.
 */
package payment.spay;

public abstract class BaseFlowState {
}
