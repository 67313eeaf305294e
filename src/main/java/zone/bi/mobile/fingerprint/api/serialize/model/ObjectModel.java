package zone.bi.mobile.fingerprint.api.serialize.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A JSON object value of a signal.
 */
public final class ObjectModel extends HashMap<String, Serializable> {
}
