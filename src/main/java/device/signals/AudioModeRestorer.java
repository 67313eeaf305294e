/*
 * Re-sends the current audio mode, read from AudioManager, to registered listeners with the flag
 * set to true; with no listeners refresh() does nothing.
 */
package device.signals;

import android.media.AudioManager;

public final class AudioModeRestorer extends AudioSignalBase {
    public AudioModeRestorer(AudioManager audioManager) {
        super(audioManager);
    }

    @Override
    public final void refresh() {
        if (!this.listeners.isEmpty()) {
            dispatchMode(this.audioManager.getMode(), true);
        }
    }
}
