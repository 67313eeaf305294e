/*
 * ScreenState subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class PlaceholderState extends ScreenState {
    public static final PlaceholderState INSTANCE = new PlaceholderState();
}
