/*
 * Abstract base with no members; EmptyCardData and NullCardData extend it.
 */
package payment.spay;

public abstract class BaseCardData {
}
