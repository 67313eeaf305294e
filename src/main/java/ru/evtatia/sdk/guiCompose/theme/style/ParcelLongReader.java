package ru.evtatia.sdk.guiCompose.theme.style;

import android.os.Parcel;

import java.lang.Long;

/**
 * Holds only static helpers; abstract, so it is not meant to be instantiated.
 */
public abstract class ParcelLongReader {

    /**
     * Читает из Parcel обязательное значение, записанное строкой, и преобразует его в long.
     *
     * @param parcel Parcel.
     */
    public static final long readLong(Parcel parcel) {
        // The public entry point delegates, so the null rule lives in one place.
        return readRequiredLong(parcel);
    }

    private static final long readRequiredLong(Parcel parcel) {
        // Consumes one string slot, so calls must match the write order exactly.
        String requiredValue = parcel.readString();
        // A null slot means the value was never written; failing here beats parsing null.
        if (requiredValue == null) {
            // The parcel position has already advanced past the null slot when this throws.
            throw new IllegalStateException("Required value was null.");
        }
        return Long.parseLong(requiredValue);
    }

}
