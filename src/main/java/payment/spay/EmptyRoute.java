/*
 * BaseRedirect subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class EmptyRoute extends BaseRedirect {
    public static final EmptyRoute INSTANCE = new EmptyRoute();
}
