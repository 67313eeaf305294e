/*
 * Singleton class with no members besides its INSTANCE field.
 */
package payment.spay;

public final class NoopHolder {
    public static final NoopHolder INSTANCE = new NoopHolder();
}
