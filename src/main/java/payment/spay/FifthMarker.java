/*
 * PaymentStage subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class FifthMarker extends PaymentStage {
    public static final FifthMarker INSTANCE = new FifthMarker();
}
