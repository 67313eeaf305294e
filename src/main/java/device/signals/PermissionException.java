/*
 * Passes the permission's manifest string up as the first base argument and keeps the enum in
 * permissionType for callers.
 */
package device.signals;

/**
 * A signal needs a permission the app has not been granted.
 */
public final class PermissionException extends BaseSignalException {
    public final PermissionType permissionType;

    public PermissionException(PermissionType permissionType) {
        super(permissionType.permission, "", -1);
        this.permissionType = permissionType;
    }
}
