/*
 * Abstract base with no members; EmptyResult extends it.
 */
package payment.spay;

public abstract class BaseResult {
}
