/*
 * Background task that computes a lowercase hex MD5 digest of the app's installed APK file and
 * stores it in the owning CachedValueProbe's cache. If the APK path lookup fails, nothing is
 * written. If opening, reading or hashing fails, null is written instead.
 */
package device.signals;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ApkDigestTask extends TaskBase {

	public final CachedValueProbe owner;

	public ApkDigestTask(CachedValueProbe owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		CachedValueProbe probe = owner;
		String digest = null;

		File apkFile = null;
		try {
			apkFile = new File(probe.context.getPackageManager().getPackageInfo(probe.context.getPackageName(), 128).applicationInfo.sourceDir);
		} catch (Exception ignore) {
		}

		if (apkFile != null) {
			// Hex-encoded MD5 of the installed APK
			try (FileInputStream input = new FileInputStream(apkFile)) {
				MessageDigest md = MessageDigest.getInstance("MD5");
				int count;
				byte[] buffer = new byte[1024];
				while ((count = input.read(buffer)) > 0) {
					md.update(buffer, 0, count);
				}
				byte[] result = md.digest();
				StringBuilder hex = new StringBuilder();

				for (byte b : result) {
					// Masking with 0xff turns the signed byte into 0..255, so -1 gives "ff" and
					// not "ffffffff"; the loop below pads single digits, e.g. 10 gives "a" and
					// becomes "0a".
					StringBuilder byteHex = new StringBuilder(Integer.toHexString(b & 0xff));

					while (byteHex.length() < 2) {
						byteHex.insert(0, "0");
					}

					hex.append(byteHex);
				}

				digest = hex.toString();
			} catch (IOException | NoSuchAlgorithmException ignore) {
			}
            // Also reached after an IOException, in which case digest is still null.
            probe.writeCache(digest);
        }
    }
}
