/*
 * SdkCallback implementation with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class NoOpCallback implements SdkCallback {
    public static final NoOpCallback INSTANCE = new NoOpCallback();
}
