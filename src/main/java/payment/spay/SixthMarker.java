/*
 * ExceptionCause subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class SixthMarker extends ExceptionCause {
    public static final SixthMarker INSTANCE = new SixthMarker();
}
