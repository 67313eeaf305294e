/*
 * Formats a coordinate with String.valueOf, so 55.75 gives "55.75".
 */
package device.signals;

public abstract class CoordinateFormatter {

    public static String format(double value) {
        return String.valueOf(value);
    }
}
