/*
 * Watches AudioManager mode changes on behalf of a set of registered listeners. Adding a listener
 * starts listening if it is not already active. That start creates a new HandlerThread whose
 * handler delivers the callbacks. Removing the last listener unregisters the mode callback.
 * release also clears the listeners and calls quitThread. The listening flag, read and written
 * under this object's monitor, keeps the callback registered at most once.
 */
package device.signals;

import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;

public final class AudioModeListener extends AudioSignalBase {
    public boolean listening;
    public final AudioManager.OnModeChangedListener modeListener = this::onModeChanged;

    public AudioModeListener(AudioManager audioManager) {
        super(audioManager);
    }

    public synchronized void startListening() {
        if (this.listening) return;
        AudioManager manager = this.audioManager;
        // quitThread runs before the new thread is stored in handlerThread, so a restart does not
        // overwrite a thread that was never quit.
        this.quitThread();
        HandlerThread handlerThread = new HandlerThread("AudioStateBaseListener");
        this.handlerThread = handlerThread;
        handlerThread.start();
        // The executor posts each callback to the handler thread's looper, so onModeChanged runs
        // on that thread rather than the caller's.
        manager.addOnModeChangedListener(new Handler(handlerThread.getLooper())::post, this.modeListener);
        this.listening = true;
    }

    @Override
    public void removeListener(ScreenListener o) {
        this.listeners.remove(o);
        // Unlike release, this path does not call quitThread; the thread is only quit on release
        // or the next startListening.
        if (!this.listeners.isEmpty()) return;
        synchronized (this) {
            if (!this.listening) return;
            this.audioManager.removeOnModeChangedListener(this.modeListener);
            this.listening = false;
        }
    }

    @Override
    public void resume() {
        if (!this.listeners.isEmpty()) this.startListening();
    }

    @Override
    public void addListener(ScreenListener screenListener) {
        this.listeners.add(screenListener);
        this.resume();
    }

    @Override
    public void release() {
        this.listeners.clear();
        this.quitThread();
        synchronized (this) {
            if (!this.listening) return;
            this.audioManager.removeOnModeChangedListener(this.modeListener);
            this.listening = false;
        }
    }

}
