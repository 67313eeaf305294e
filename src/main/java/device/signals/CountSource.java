/*
 * Interface with a single method that returns an int count.
 */
package device.signals;

public interface CountSource {

    int count();
}
