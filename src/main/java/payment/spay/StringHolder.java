/*
 * Mutable holder for one String, null until assigned.
 */
package payment.spay;

public final class StringHolder {

    public String value;
}
