/*
 * Measures how long the source has stayed in StateSource.ACTIVE_STATE across successive collect
 * calls, keeping the entry time and active flag in fields between calls. Leaving the state resets
 * both fields, so re-entering starts the count again.
 */
package device.signals;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.SignalKey;

public final class StateDurationProbe extends SignalBase {

    public long startMillis;
    public boolean active;
    public final StateSource source;

    public StateDurationProbe(StateSource source) {
        super(SignalKey.STATE_DURATION);
        this.startMillis = 0;
        this.active = false;
        this.source = source;
    }

    /**
     * Seconds spent in the active state; 0 on the first observation of it.
     */
    @Override
    public Serializable collect() {
        // A null current state throws NullPointerException here.
        if (source.currentState().equals(StateSource.ACTIVE_STATE)) {
            if (this.active) {
                // E.g. entered at 10,000 ms and now 75,500 ms: the 65,500 ms difference truncates
                // to 65 seconds.
                return Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - this.startMillis)).intValue();
            }
            this.active = true;
            this.startMillis = System.currentTimeMillis();
        } else {
            this.active = false;
            this.startMillis = 0;
        }
        return 0;
    }
}
