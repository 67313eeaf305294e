/*
 * Runnable whose run calls complete(null) on the owner given to the constructor.
 */
package device.signals;

import zone.bi.mobile.fingerprint.api.ResultCallback;

public final class CallbackRunner implements Runnable {

	public final CallbackOwner owner;

	public CallbackRunner(CallbackOwner owner, ResultCallback callback) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		CallbackOwner callbackOwner = this.owner;
		callbackOwner.complete(null);
	}
}
