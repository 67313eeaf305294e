/*
 * Each subclass supplies the text for its state, which may be null.
 */
package payment.spay

/**
 * A state of the payment screen that carries the text shown for it.
 */
public abstract class MlSource {
    public abstract val text: ResourceText?
}
