/*
 * Loads the saved block entries from CallFilterDatabase in the background. It copies those with
 * searchtype 4 into the activity's numberList, then binds that list to the list view on the UI
 * thread. The activity's empty-state text is shown or hidden based on the result.
 */
package jp.co.jalbevex.CallFilter2;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

final class LoadContactsTask2 extends AsyncTask {
	final SecretList activity;
	/**
	 * Both fields are fixed at null, so the defaults in doInBackground decide the sort order and
	 * filter.
	 */
	private final String sortOrder = null;
	private final CharSequence searchText = null;

	LoadContactsTask2(SecretList secretList) {
		this.activity = secretList;
	}

	@Override
	protected final Object doInBackground(final Object... args) {
		Cursor blockListCursor = null;
		String sortString = sortOrder;
		CallFilterDatabase manager = CallFilterDatabase.getInstance(activity);
		// local search condition
		String whereString = null;
		String[] whereValues = null;
		// A null sort order falls back to "_id", giving entries in insertion id order.
		if (sortString == null) {
			sortString = "_id";
		}

		// A search text becomes a case-insensitive prefix match. For example, "ab" becomes the
		// argument "AB*" for UPPER(person_name) GLOB ?.
		if (searchText != null) {
			StringBuilder buf = new StringBuilder();
			buf.append("UPPER(").append("person_name")
					.append(") GLOB ?");
			whereString = buf.toString();
			whereValues = new String[] { searchText.toString().toUpperCase()
					+ "*" };
		}

		// db query
		blockListCursor = manager.queryBlocks(whereString, whereValues,
				sortString);

		// move to array.
		if (blockListCursor != null) {
			while (blockListCursor.moveToNext()) {
				int blockKeyId = blockListCursor.getInt(blockListCursor
						.getColumnIndex("_id"));
				String blockKeyName = blockListCursor
						.getString(blockListCursor
								.getColumnIndex("person_name"));
				String blockKeyNumber = blockListCursor
						.getString(blockListCursor
								.getColumnIndex("phone_number"));
				int searchType = blockListCursor
						.getInt(blockListCursor
								.getColumnIndex("searchtype"));
				int actionType = blockListCursor
						.getInt(blockListCursor
								.getColumnIndex("action_type"));

				// blockType is read from the block_call column. BlockListAdapter2 treats its bit 1
				// as calls and bit 2 as messages.
				int blockType = blockListCursor
						.getInt(blockListCursor
								.getColumnIndex("block_call"));

				// create temp record and add to array
				if (searchType == 4) {
					BlockRecord record = new BlockRecord(blockKeyId,
							blockKeyName, blockKeyNumber, searchType,
							actionType, blockType);
					// Records are appended to the activity's list, which the adapter built in
					// onPostExecute then wraps.
					activity.numberList.add(record);
				}

			}
			blockListCursor.close();
		}

		return null;
	}

	@Override
	protected final void onPostExecute(final Object object) {
		BlockListAdapter2 adapter = new BlockListAdapter2(activity,
				activity.numberList);
		activity.blockListView.setAdapter(adapter);

		TextView nullText = (TextView) activity.
			findViewById(R.id.empty_list);
		// With an empty list and no search text, the list is hidden and the empty message shown.
		// With a search text active, the views are left as they were.
		if(activity.numberList.size() == 0) {
			if(searchText == null) {
				activity.blockListView.setVisibility(View.GONE);
				nullText.setVisibility(View.VISIBLE);
			}

		} else {
			activity.blockListView.setVisibility(View.VISIBLE);
			nullText.setVisibility(View.GONE);

		}
		super.onPostExecute(object);
	}
}
