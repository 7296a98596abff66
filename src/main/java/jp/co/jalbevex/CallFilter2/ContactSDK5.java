package jp.co.jalbevex.CallFilter2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

import java.util.ArrayList;

/**
 * Contact lookups that use the ContactsContract provider (API 5 and later).
 */
public class ContactSDK5 extends ContactProvider {

	@Override
	public final boolean isContact(Context context, String number, String key) {
		// A contact found by the number counts; the provider matches the number loosely itself.
		return getContactName(context, number, key) != null;
	}

	@Override
	public final ArrayList getContacts(Context context) {
		return searchContacts(context, null);
	}

	@Override
	public final ArrayList searchContacts(Context context, CharSequence query) {
		ArrayList contactEntries = new ArrayList();

		// Both stay null without a query, so every phone row is returned.
		String where = null;
		String[] selectionArgs = null;
		// A name prefix match, upper-cased on both sides as in ContactSDK3.
		if(query != null) {
			where = "UPPER(" + Phone.DISPLAY_NAME + ") GLOB ?";
			// Query "al" gives the pattern "AL*"; SQLite's GLOB is case-sensitive, hence the
			// upper-casing on both sides.
			selectionArgs = new String[] { query.toString().toUpperCase() + "*" };
		}

		String[] projection = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER };
		// Ordered by display name; a contact with several numbers gives one entry per phone row.
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, projection, where, selectionArgs, Phone.DISPLAY_NAME);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is the name and column 1 the number, as in the projection.
				contactEntries.add(new ContactEntry(cursor.getString(0), cursor.getString(1)));
			}

			cursor.close();
		}

		return contactEntries;
	}

	@Override
	public final String getContactName(Context context, String number, String key) {
		// Encoded so characters such as '#' stay part of the path segment.
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = context.getContentResolver().query(uri, new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
		String retVal = null;
		if(cursor != null){
			// Several contacts can share the number; the name from the first row returned is used.
			if (cursor.moveToNext()) {
				retVal = cursor.getString(0);
			}
			cursor.close();
		}
		// null when the query gives no cursor or no row.
		return retVal;
	}

}
