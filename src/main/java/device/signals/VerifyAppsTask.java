/*
 * Asks SafetyNet whether app verification is enabled and caches 1 or 0 on the owner. run first
 * writes null to the cache and then registers the listeners. A successful task with a non-null
 * response overwrites that null on the shared executor; a failure leaves it null. Both handlers
 * call onComplete on the callback when one is given.
 */
package device.signals;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;

import zone.bi.mobile.fingerprint.api.ResultCallback;
import zone.bi.mobile.fingerprint.api.SignalKey;

public final class VerifyAppsTask extends TaskBase {
	public final VerifyOwner owner;

	public VerifyAppsTask(VerifyOwner owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.writeCache(null);

    	Task verifyTask = SafetyNet.getClient(owner.context).isVerifyAppsEnabled();
		verifyTask.addOnFailureListener(new VerifyFailureListener(this, null));
		verifyTask.addOnCompleteListener(CachedValueOwner.EXECUTOR, (new VerifyCompleteListener(this, null)));
	}

	public void onVerifyComplete(ResultCallback callback, Task task) {
		if (task.isSuccessful() && task.getResult() != null) {
			owner.writeCache(((SafetyNetApi.VerifyAppsUserResponse) task.getResult()).isVerifyAppsEnabled() ? 1 : 0);
		}

		if (callback != null) {
			SignalKey key = owner.key;
			callback.onComplete();
		}
	}

	public void onVerifyFailure(ResultCallback callback, Exception error) {
		if (callback != null) {
			SignalKey key = owner.key;
			callback.onComplete();
		}
	}
}
