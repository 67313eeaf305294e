/*
 * Abstract type whose subclasses supply a ResourceText through getText.
 */
package payment.spay;

public abstract class TextSource {
    public abstract ResourceText getText();
}
