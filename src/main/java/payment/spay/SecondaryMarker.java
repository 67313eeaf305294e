/*
 * ResultMarker subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class SecondaryMarker extends ResultMarker {
    public static final SecondaryMarker INSTANCE = new SecondaryMarker();
}
