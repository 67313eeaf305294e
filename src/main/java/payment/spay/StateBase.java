/*
 * Abstract base class with no fields or methods of its own.
 */
package payment.spay;

public abstract class StateBase {
}
