/*
 * Static helper that creates an AudioFocusRequest.Builder for the given focus gain.
 */
package device.signals;

import android.media.AudioFocusRequest;

public abstract class AudioFocusBuilders {

	public static AudioFocusRequest.Builder createFocusRequestBuilder(int focusGain) {
		return new AudioFocusRequest.Builder(focusGain);
	}
}
