/*
 * StageMarker subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class QuaternaryMarker extends StageMarker {
    public static final QuaternaryMarker INSTANCE = new QuaternaryMarker();
}
