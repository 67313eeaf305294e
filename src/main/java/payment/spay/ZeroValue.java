/*
 * ExceptionCause subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class ZeroValue extends ExceptionCause {
    public static final ZeroValue INSTANCE = new ZeroValue();
}
