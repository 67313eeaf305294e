/*
 * Tracks the audio manager's mode for registered ScreenListeners and polls it every three seconds
 * when the screen is on at setup. Adding a listener restarts monitoring: the mode is read once, a
 * SCREEN_ON and SCREEN_OFF receiver is registered again, and polling starts or stops according to
 * the screen state. Removing the last listener, or calling stopMonitoring, unregisters the
 * receiver and stops the scheduler.
 */
package device.signals;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ScreenStateMonitor extends AudioSignalBase {

    public final Context context;
    public final PollingScheduler scheduler;
    /**
     * Screen state sampled by the last startMonitoring call; it decides whether polling starts.
     */
    public boolean screenOn;
    /**
     * Non-null only while registered; every path unregisters an existing receiver before replacing
     * or clearing it.
     */
    public ScreenReceiver screenReceiver;

    public ScreenStateMonitor(Context context, AudioManager audioManager, PollingScheduler pollingScheduler) {
        super(audioManager);
        this.context = context;
        this.scheduler = pollingScheduler;
    }

    @Override
    public final void addListener(ScreenListener listener) {
        listeners.add(listener);
        // Each add restarts monitoring, even when other listeners were already registered.
        startMonitoring();
    }

    @Override
    public final void removeListener(ScreenListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            if (screenReceiver != null) {
                context.unregisterReceiver(screenReceiver);
                this.screenReceiver = null;
            }
            scheduler.stop();
        }
    }

    /**
     * Stops any earlier executor, installs refreshMode as the polled task and clears the last
     * result. The poll runnable then runs at once, and again 3000 ms after each run finishes.
     */
    public final void scheduleRefresh() {
        PollingScheduler scheduler = this.scheduler;
        Runnable runnable = this::refreshMode;
        scheduler.stop();
        scheduler.task = runnable;
        scheduler.lastResult = null;
        (scheduler.executor = Executors.newSingleThreadScheduledExecutor())
                .scheduleWithFixedDelay(scheduler.pollRunnable, 0L, 3000L, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void startMonitoring() {
        // With no listeners nothing is registered or scheduled.
        if (listeners.isEmpty()) {
            return;
        }

        // The mode is refreshed once on the calling thread before polling is set up.
        refreshMode();
        this.screenOn = ScreenStateChecker.isScreenOn(context);

        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            this.screenReceiver = null;
        }

        IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        screenReceiver = new ScreenReceiver(this);
        context.registerReceiver(screenReceiver, intentFilter);

        if (screenOn) {
            scheduleRefresh();
        } else {
            scheduler.stop();
        }
    }

    @Override
    public final void stopMonitoring() {
        listeners.clear();
        releaseThread();

        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            this.screenReceiver = null;
        }

        scheduler.stop();
    }

    /**
     * Synchronized because both the polling thread and startMonitoring call this method.
     */
    public final synchronized void refreshMode() {
        updateMode(audioManager.getMode(), true);
    }

}
