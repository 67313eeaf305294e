/*
 * Background task that queries a content provider and caches, under CONTENT_ENTRY, the value of
 * the first row whose first column equals CursorQuery.ENTRY_NAME. Any failure is swallowed and
 * leaves the cache untouched, including a null cursor, which throws on moveToNext.
 */
package device.signals;

import android.database.Cursor;
import android.net.Uri;

import zone.bi.mobile.fingerprint.api.SignalKey;

public final class CursorReader extends TaskBase {

	public final CursorQuery owner;

	public CursorReader(CursorQuery owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		try (Cursor cursor = owner.context.getContentResolver().query(Uri.parse(CursorQuery.CONTENT_URI), null, null, owner.selectionArgs, null)) {
			// Stores the value of the first row whose name matches
			while (cursor.moveToNext()) {
				if (CursorQuery.ENTRY_NAME.equals(cursor.getString(0))) {
					String value = cursor.getString(1);
					// A null value is stored as null rather than wrapped in DebugNames.
					owner.cache.put(SignalKey.CONTENT_ENTRY, value != null ? new DebugNames(value) : null);
					break;
				}
			}
		} catch (Throwable ignore) {
		}
	}
}
