/*
 * Interface for items that expose a title and a subtitle string.
 */
package payment.spay;

public interface LabelPair {
    String getSubtitle();

    String getTitle();
}
