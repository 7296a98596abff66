/*
 * Dialog click handler that holds the activity and does nothing when clicked.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	final SecretList activity;

	EmptyClickListener(final SecretList secretList) {
		this.activity = secretList;
	}

	public final void onClick(DialogInterface dialog, int which) {

	}
}
