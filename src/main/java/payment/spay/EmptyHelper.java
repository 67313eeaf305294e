/*
 * Singleton class with no members besides its INSTANCE field.
 */
package payment.spay;

public final class EmptyHelper {
    public static final EmptyHelper INSTANCE = new EmptyHelper();
}
