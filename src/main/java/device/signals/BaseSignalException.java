/*
 * Checked exception for signal collection that carries a detail string and an integer error code.
 * It can turn itself into a fallback value whose type matches a SignalType's value class. The
 * constructor that takes a cause sets the detail to an empty string and the code to -1.
 */
package device.signals;

import java.io.Serializable;

import zone.bi.mobile.fingerprint.api.FingerprintException;
import zone.bi.mobile.fingerprint.api.SignalType;
import zone.bi.mobile.fingerprint.api.serialize.model.ArrayModel;
import zone.bi.mobile.fingerprint.api.serialize.model.ObjectModel;

public abstract class BaseSignalException extends Exception {
    public final String detail;
    public final int errorCode;

    public BaseSignalException(String message, String detail, int errorCode) {
        super(message);
        this.detail = detail;
        this.errorCode = errorCode;
    }

    public BaseSignalException(String s, Throwable throwable) {
        super(s, throwable);
        this.detail = "";
        this.errorCode = -1;
    }

    /**
     * Strings get the detail, Integers the error code, Booleans false, and object or array models
     * a fresh empty instance; any other class throws FingerprintException.
     */
    public final Serializable getDefaultValue(SignalType attribute) {
        Class<?> clazz = attribute.valueClass;
        if (clazz == String.class) {
            return this.detail;
        } else if (clazz == Integer.class) {
            return this.errorCode;
        } else if (clazz == Boolean.class) {
            return false;
        } else if (clazz == ObjectModel.class) {
            return new ObjectModel();
        } else if (clazz == ArrayModel.class) {
            return new ArrayModel();
        }
        throw new FingerprintException("Unsupported valueClass: " + clazz.getCanonicalName());
    }
}
