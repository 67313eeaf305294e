/*
 * Declares a single-method supplier whose get returns an untyped Object.
 */
package device.signals;

public interface ValueProvider {
    Object get();
}
