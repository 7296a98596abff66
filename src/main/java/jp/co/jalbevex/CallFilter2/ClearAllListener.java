/*
 * Confirm handler that deletes block entries through CallFilterDatabase and then has the activity
 * reload its list.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class ClearAllListener implements DialogInterface.OnClickListener {
	final SecretList activity;

	ClearAllListener(final SecretList secretList) {
		this.activity = secretList;
	}

	public final void onClick(DialogInterface dialog, int which) {
		CallFilterDatabase manager = CallFilterDatabase.getInstance(activity);
		manager.deleteBlockEntries(true);
		// The reload keeps the visible list matching the database after the delete.
		activity.reloadList();
	}
}
