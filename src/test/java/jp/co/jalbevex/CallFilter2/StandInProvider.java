package jp.co.jalbevex.CallFilter2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * Stand-in for one of the phone's content providers (contacts, call log, SMS), which Robolectric
 * does not carry: one in-memory table of the given columns that answers every path of its
 * authority; a "phone_lookup/NUMBER" path finds the rows whose data1 is NUMBER.
 */
public class StandInProvider extends ContentProvider {
	private SQLiteDatabase db;

	public static StandInProvider register(String authority, String... columns) {
		StandInProvider provider = Robolectric.setupContentProvider(StandInProvider.class, authority);
		// A null path gives an in-memory database, so the rows live only as long as this provider.
		provider.db = SQLiteDatabase.create(null);
		// Each column string goes into the SQL as written, so it may carry a type. The _id key is
		// always added.
		provider.db.execSQL("CREATE TABLE rows (_id INTEGER PRIMARY KEY, " + String.join(", ", columns) + ")");
		return provider;
	}

	/** Adds a row from column/value pairs. */
	public long add(Object... pairs) {
		ContentValues values = new ContentValues();
		// Pairs must come as name then value. An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2) {
			// Any Number is stored as a long. Any other value must be a String or null, or the
			// cast throws.
			if (pairs[i + 1] instanceof Number) {
				values.put((String) pairs[i], ((Number) pairs[i + 1]).longValue());
			} else {
				values.put((String) pairs[i], (String) pairs[i + 1]);
			}
		}
		return db.insert("rows", null, values);
	}

	/** Counts the rows that match a selection (null for all). */
	public int count(String selection, String... args) {
		try (Cursor cursor = db.query("rows", null, selection, args, null, null, null)) {
			return cursor.getCount();
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Only a path of two or more segments under "phone_lookup" does a lookup. It replaces the
		// caller's selection and arguments.
		if (uri.getPathSegments().size() > 1 && uri.getPathSegments().get(0).equals("phone_lookup")) {
			selection = "data1 = ?";
			args = new String[] { uri.getLastPathSegment() };
		}
		return db.query("rows", projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The returned URI ends in the new row id, which SQLiteDatabase.insert gives as -1 on
		// failure.
		return Uri.withAppendedPath(uri, String.valueOf(db.insert("rows", null, values)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("rows", selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update("rows", values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
