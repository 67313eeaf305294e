/*
 * Returns the default time zone's daylight saving offset in minutes as a string, or "0" when
 * daylight time is not in effect now.
 */
package device.signals;

import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.SignalKey;

public final class TimeZoneProbe extends SignalBase {

    public TimeZoneProbe() {
        super(SignalKey.DST_OFFSET);
    }

    @Override
    public Serializable collect() {
        TimeZone tz = TimeZone.getDefault();

        // E.g. a saving of 3,600,000 ms in effect gives 60, returned as "60".
        long value = tz.inDaylightTime(new Date()) ? TimeUnit.MILLISECONDS.toMinutes(tz.getDSTSavings()) : 0L;

        return String.valueOf(value);
    }
}
