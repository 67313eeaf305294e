/*
 * Builds a HashSet from varargs, sized to the argument count; duplicate items collapse into one,
 * and a null array throws NullPointerException.
 */
package device.signals;

import java.util.Arrays;
import java.util.HashSet;

public abstract class SetFactory {
    public static <T> HashSet<T> setOf(T... items) {
        HashSet<T> hashSet = new HashSet<>(items.length);
        hashSet.addAll(Arrays.asList(items));
        return hashSet;
    }
}
