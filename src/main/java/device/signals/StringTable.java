/*
 * At class load, builds a four-entry HashMap keyed 0 to 3 whose values come from
 * ByteStringDecoder, and wraps it in an unmodifiable view. The constructor allocates a small
 * HashMap.
 */
package device.signals;

import java.util.Collections;
import java.util.HashMap;

public final class StringTable {
    static {
        ByteStringDecoder.decode(new byte[]{});
        HashMap map = new HashMap<>(4);
        map.put(0, ByteStringDecoder.decode(new byte[]{}));
        map.put(1, ByteStringDecoder.decode(new byte[]{}));
        map.put(2, ByteStringDecoder.decode(new byte[]{}));
        map.put(3, ByteStringDecoder.decode(new byte[]{}));
        Collections.unmodifiableMap(map);
    }

    public StringTable() {
        new HashMap<>(4);
    }
}
