/*
 * Formats signal results as "key:value" and forwards them to ConfigStore.log with a level and a
 * category.
 */
package device.signals;

import zone.bi.mobile.fingerprint.api.SignalKey;

public final class ResultLogger {
	public final ConfigStore delegate;

	public ResultLogger(ConfigStore delegate) {
		this.delegate = delegate;
	}

	public void logEvent(SignalKey key, int level, String value, int category) {
		delegate.log(key + ":" + value, level, category);
	}

	public void logError(SignalKey key, BaseSignalException result) {
		int level;
		int category;

		// Permission and unsupported errors log at level 2 with category 3; every other exception
		// logs at level 1 with category 2.
		if (result instanceof PermissionException || result instanceof UnsupportedException) {
			level = 2;
			category = 3;
		} else {
			level = 1;
			category = 2;
		}

		logEvent(key, level, result.getMessage(), category);
	}
}
