/*
 * Holds two mutable static references, a ConfigStore and a NativeLoader, that any code in the
 * process can read or replace.
 */
package device.signals;

public abstract class SharedState {
    public static ConfigStore sharedStore;
    public static NativeLoader sharedTracker;
}
