/*
 * Declares an empty abstract class with no fields or methods.
 */
package device.signals;

public abstract class SignalBase2 {}
