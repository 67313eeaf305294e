/*
 * Reports the name of the first "com.google" account as the GOOGLE_ACCOUNT signal. If the lookup
 * fails for any reason, an empty account array included, it checks READ_CONTACTS and then
 * GET_ACCOUNTS. It throws a PermissionException for the first of those that is not granted, and
 * otherwise a ProbeException carrying the original error text.
 */
package device.signals;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.Serializable;

import lombok.SneakyThrows;

import zone.bi.mobile.fingerprint.api.SignalKey;

public final class AccountNameProbe extends SignalBase {
    public final Context context;

    public AccountNameProbe(Context context) {
        super(SignalKey.GOOGLE_ACCOUNT);
        this.context = context;
    }

    @Override
    @SneakyThrows
    public Serializable collect() {
        try {
            return AccountManager.get(this.context).getAccountsByType("com.google")[0].name;
        } catch (Throwable th) {
            // A non-zero result means not granted, since PERMISSION_GRANTED is 0.
            if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_CONTACTS) != 0) {
                throw new PermissionException(PermissionType.READ_CONTACTS);
            }
            if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.GET_ACCOUNTS) != 0) {
                throw new PermissionException(PermissionType.GET_ACCOUNTS);
            }
            throw new ProbeException(th.toString());
        }
    }
}
