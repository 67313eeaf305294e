/*
 * ExceptionCause subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class TertiaryMarker extends ExceptionCause {
    public static final TertiaryMarker INSTANCE = new TertiaryMarker();
}
