/*
 * Requests and abandons audio focus through the AudioManager held by the base class, passing the
 * listener object itself as the focus change listener.
 */
package device.signals;

import android.media.AudioManager;

public final class AudioFocusRequester extends AudioFocusListenerBase {

	public AudioFocusRequester(AudioManager audioManager, PollingScheduler scheduler) {
		super(audioManager, scheduler);
	}

	@Override
	public int requestFocus(AudioFocusListenerBase listener) {
        // Uses the notification stream with transient, duckable gain and returns AudioManager's
        // result code.
        return audioManager.requestAudioFocus(listener, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
	}

	@Override
	public void abandonFocus(AudioFocusListenerBase listener) {
        audioManager.abandonAudioFocus(listener);
	}
}
