package device.signals;

import java.util.HashMap;

/**
 * Maps each action name to a one-bit long mask; at most 64 distinct bits.
 */
public abstract class IntentActionSet {

	public final HashMap flags = new HashMap();

	// Each registered action gets its own bit, in registration order
	public final void register(String s) {
		flags.put(s, 1L << flags.size());
	}
}
