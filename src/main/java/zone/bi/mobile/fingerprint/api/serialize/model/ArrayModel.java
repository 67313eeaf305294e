package zone.bi.mobile.fingerprint.api.serialize.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A JSON array value of a signal.
 */
public final class ArrayModel extends ArrayList<Serializable> {
}
