/*
 * Maps the running API level to a string for this signal. API levels 28 through 35 each have their
 * own branch, 26 and 27 share one, 24 and 25 share one, and every other level falls through to the
 * last decode.
 */
package device.signals;

import android.os.Build;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.SignalId;

public final class SdkLevelSignal extends SignalBase {
    public SdkLevelSignal() {
        super(SignalId.x0);
    }

    @Override
    public final Serializable computeValue() {
        // The level is read once, so every comparison sees the same value. An unlisted level such
        // as 23 or 36 gets the final default string.
        int i = Build.VERSION.SDK_INT;
        if (i == 35) {
            return ByteStringDecoder.decode(new byte[]{});
        }
        if (i == 34) {
            return ByteStringDecoder.decode(new byte[]{});
        }
        if (i == 33) {
            return ByteStringDecoder.decode(new byte[]{});
        }
        if (i == 32) {
            return ByteStringDecoder.decode(new byte[]{});
        }
        if (i == 31) {
            return ByteStringDecoder.decode(new byte[]{});
        }
        if (i == 30) {
            return ByteStringDecoder.decode(new byte[]{});
        }
        if (i == 29) {
            return ByteStringDecoder.decode(new byte[]{});
        }
        if (i == 28) {
            return ByteStringDecoder.decode(new byte[]{});
        }
        return (i == 26 || i == 27) ? ByteStringDecoder.decode(new byte[]{}) : (i == 24 || i == 25) ? ByteStringDecoder.decode(new byte[]{}) : ByteStringDecoder.decode(new byte[]{});
    }
}
