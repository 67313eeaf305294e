/*
 * Loads native libraries from its static initializer, once, when the class is first initialized.
 */
package device.signals;

public final class NativeLoader {
    static {
        NativeLibraries.load(new byte[]{});
    }
}
