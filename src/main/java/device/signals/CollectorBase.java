/*
 * Empty abstract base class with no members or behavior of its own.
 */
package device.signals;

public abstract class CollectorBase {
}
