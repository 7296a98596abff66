/*
 * Looks up contacts through the legacy Contacts.Phones provider, overriding ContactProvider's four
 * lookups. isContact and getContactName match with number_key LIKE "<number>%" and use only the
 * first row. getContacts delegates to searchContacts with no query, and searchContacts sorts by
 * phonetic_name when the network country is "jp" and by name otherwise.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts.Phones;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public class ContactSDK3 extends ContactProvider {

	@Override
	public final boolean isContact(Context context, String dbName, String number) {
		ContentResolver contentResolver = context.getContentResolver();

		String[] PROJECTION = new String[] {"number_key"};
		String where = "number_key LIKE ?";
		// "%" or "_" inside the number also act as LIKE wildcards.
		String[] whereArgs = new String[] { number + "%" };

		Cursor cursor = contentResolver.query(Phones.CONTENT_URI, PROJECTION, where, whereArgs, null);
		boolean retVal = false;
		if(cursor != null) {
			// Returns true when at least one row's number_key starts with the given value, and
			// false when there is none or the cursor is null.
			retVal = cursor.moveToNext();
			cursor.close();
		}

		return retVal;
	}

	@Override
	public final ArrayList getContacts(Context context) {
		return searchContacts(context, null);
	}

	@Override
	public final ArrayList searchContacts(Context context, CharSequence query) {
		ArrayList contactEntries = new ArrayList();

		String where = null;
		String[] selectionArgs = null;
		if(query != null) {
			where = "UPPER(name) GLOB ?";
			// Uses the same uppercase GLOB prefix as CalllogList.loadCallLog; a null query lists
			// every phone row.
			selectionArgs = new String[] { query.toString().toUpperCase() + "*" };
		}

		String order = "name";
		TelephonyManager tman = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String cc = tman.getNetworkCountryIso();
		// getNetworkCountryIso gives a lowercase code, so only an exact "jp" switches the sort to
		// phonetic order.
		if (cc.equals("jp")) {
			order = "phonetic_name";
		}
	

		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(Phones.CONTENT_URI, null, where, selectionArgs, order);
		if (cursor != null) {
			int colidxName = cursor.getColumnIndex("name");
			int colidxNumber = cursor.getColumnIndex(Phones.NUMBER);

			while (cursor.moveToNext()) {
				String name = cursor.getString(colidxName);
				String number = cursor.getString(colidxNumber);

				contactEntries.add(new ContactEntry(name, number));
			}

			cursor.close();
		}

		return contactEntries;
	}

	@Override
	public final String getContactName(Context context, String dbName, String number) {
		ContentResolver contentResolver = context.getContentResolver();
		
		String[] PROJECTION = new String[] { "name", "number_key" };
		String where = "number_key LIKE ?";
		String[] whereArgs = new String[] { number + "%" };

		Cursor cursor = contentResolver.query(Phones.CONTENT_URI, PROJECTION, where, whereArgs, null);
		String retVal = null;
		if(cursor != null){
			int colidx = cursor.getColumnIndex("name");
			// Only the first matching row's name is returned. The result is null when nothing
			// matches or the cursor is null.
			if (cursor.moveToNext()) {
				retVal = cursor.getString(colidx);
			}
			cursor.close();
		}
		return retVal;
	}

}
