/*
 * ExceptionCause subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class DefaultMarker extends ExceptionCause {
    public static final DefaultMarker INSTANCE = new DefaultMarker();
}
