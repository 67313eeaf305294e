/*
 * Maps each permission the signals may need to its android.Manifest string, which
 * PermissionException passes on.
 */
package device.signals;

import android.Manifest;

public enum PermissionType {
    READ_CONTACTS(Manifest.permission.READ_CONTACTS),
    GET_ACCOUNTS(Manifest.permission.GET_ACCOUNTS),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION);

    public final String permission;

    PermissionType(String permission) {
        this.permission = permission;
    }
}
