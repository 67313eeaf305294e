/*
 * Abstract Runnable base with no members of its own; subclasses supply run.
 */
package device.signals;

public abstract class TaskBase implements Runnable {
}
