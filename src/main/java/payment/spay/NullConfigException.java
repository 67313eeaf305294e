/*
 * IllegalArgumentException with a fixed config-is-null message, also kept as a shared INSTANCE.
 */
package payment.spay;

public final class NullConfigException extends IllegalArgumentException {
    public static final NullConfigException INSTANCE = new NullConfigException();

    public NullConfigException() {
        super("Config is null");
    }
}
