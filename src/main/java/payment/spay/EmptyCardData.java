/*
 * BaseCardData subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class EmptyCardData extends BaseCardData {
    public static final EmptyCardData INSTANCE = new EmptyCardData();
}
