/*
 * BaseResult subtype with no members, exposed as a shared INSTANCE.
 */
package payment.spay;

public final class EmptyResult extends BaseResult {
    public static final EmptyResult INSTANCE = new EmptyResult();
}
