/*
 * Requests audio focus through AudioFocusRequest and delivers focus changes to the given listener
 * on a dedicated handler thread. requestFocus calls releaseThread before it starts a new thread.
 * It keeps the built request, which abandonFocus needs in order to give focus up. Calling
 * abandonFocus when no request is held does nothing.
 */
package device.signals;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;

public final class AudioFocusListener extends AudioFocusListenerBase {

    public AudioFocusRequest focusRequest;

    public AudioFocusListener(AudioManager audioManager, PollingScheduler pollingScheduler) {
        super(audioManager, pollingScheduler);
    }

    @Override
    public final int requestFocus(AudioFocusListenerBase listener) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        AudioFocusRequest.Builder _focusRequest = AudioFocusBuilders.createFocusRequestBuilder(3)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true);

        releaseThread();

        handlerThread = new HandlerThread("AudioStateBaseListener");
        handlerThread.start();

        // The Handler binds the callbacks to the new thread's looper, so focus changes arrive off
        // the caller's thread.
        focusRequest = _focusRequest.setOnAudioFocusChangeListener(listener, new Handler(handlerThread.getLooper())).build();

        // Because delayed gain is accepted, the result can be granted, failed or delayed.
        return audioManager.requestAudioFocus(focusRequest);
    }

    @Override
    public final void abandonFocus(AudioFocusListenerBase listener) {
        if (focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
            // Clearing the field makes a second abandonFocus call a no-op.
            focusRequest = null;
        }
    }

}
