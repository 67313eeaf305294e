/*
 * Static helpers on small ints: predecessor and isEqualTo throw NullPointerException when their
 * first argument is zero, and copyPrefix returns the leading entries of SEQUENCE.
 */
package device.signals;

public abstract class IntArrayUtils {

	public static final int[] SEQUENCE = {1, 2, 3, 4, 5, 6, 7};

	// Zero is not a valid value here
	public static int predecessor(int value) {
		if (value == 0) {
			throw null;
		}
		return value - 1;
	}

	public static boolean isEqualTo(int i, int j) {
		if (i == 0) {
			throw null;
		}
		return i == j;
	}

	/**
	 * copyPrefix(3) gives {1, 2, 3}; a length above 7 makes arraycopy throw, and a negative one
	 * fails at array creation.
	 */
	public static int[] copyPrefix(int length) {
		int[] range = new int[length];
		System.arraycopy(SEQUENCE, 0, range, 0, length);
		return range;
	}
}
