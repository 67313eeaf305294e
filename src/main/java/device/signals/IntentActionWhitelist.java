/*
 * Registers a fixed list of twenty intent actions, so each gets its own bit in the order listed
 * here.
 */
package device.signals;

import android.content.Intent;

public final class IntentActionWhitelist extends IntentActionSet {

	public IntentActionWhitelist() {
		super();

		// ACTION_MAIN gets bit value 1, ACTION_VIEW gets 2, and the last entry,
		// ACTION_FACTORY_TEST, gets 1L << 19. Reordering or inserting lines shifts every later
		// bit.
		register(Intent.ACTION_MAIN);
		register(Intent.ACTION_VIEW);
		register(Intent.ACTION_ATTACH_DATA);
		register(Intent.ACTION_EDIT);
		register(Intent.ACTION_PICK);
		register(Intent.ACTION_CHOOSER);
		register(Intent.ACTION_GET_CONTENT);
		register(Intent.ACTION_DIAL);
		register(Intent.ACTION_CALL);
		register(Intent.ACTION_SEND);
		register(Intent.ACTION_SENDTO);
		register(Intent.ACTION_ANSWER);
		register(Intent.ACTION_INSERT);
		register(Intent.ACTION_DELETE);
		register(Intent.ACTION_RUN);
		register(Intent.ACTION_SYNC);
		register(Intent.ACTION_PICK_ACTIVITY);
		register(Intent.ACTION_SEARCH);
		register("android.speech.action.WEB_SEARCH");
		register(Intent.ACTION_FACTORY_TEST);
	}
}
