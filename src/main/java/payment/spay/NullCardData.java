/*
 * BaseCardData subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class NullCardData extends BaseCardData {
    public static final NullCardData INSTANCE = new NullCardData();
}
