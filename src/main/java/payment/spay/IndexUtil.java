/*
 * Converts a one-based number to zero-based, so 3 gives 2; zero throws NullPointerException.
 */
package payment.spay;

public abstract class IndexUtil {
    public static final int[] values = {1, 2, 3, 4, 5, 6, 7};

    public static final int zeroBasedIndex(int i) {
        if (i == 0) {
            throw null;
        }
        return i - 1;
    }
}
