/*
 * ResultMarker subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class UnitMarker extends ResultMarker {
    public static final UnitMarker INSTANCE = new UnitMarker();
}
