/*
 * ResultMarker subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class FourthMarker extends ResultMarker {
    public static final FourthMarker INSTANCE = new FourthMarker();
}
