/*
 * Handles the choice of where to add a new secret entry from. Index 0 opens ContactsList, 1 opens
 * CalllogList, and 2 shows the activity's dialog 1.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.content.Intent;

final class SearchTypeListener implements DialogInterface.OnClickListener {
	final SecretList activity;

	SearchTypeListener(final SecretList secretList) {
		this.activity = secretList;
	}

	public final void onClick(DialogInterface dlg, int which) {

		switch (which) {
		case 0:
			Intent intent = new Intent(activity.getApplicationContext(),
					ContactsList.class);

			// The key is spelled "serchType", so the receiving activities must read that exact
			// key. The value 4 matches the searchtype LoadContactsTask2 keeps.
			intent.putExtra("serchType", 4);
			activity.startActivity(intent);
			break;
		case 1:
			Intent intent2 = new Intent(activity.getApplicationContext(),
					CalllogList.class);

			intent2.putExtra("serchType", 4);
			activity.startActivity(intent2);
			break;
		case 2:
			activity.showDialog(1);
			break;
		}
	}
}
