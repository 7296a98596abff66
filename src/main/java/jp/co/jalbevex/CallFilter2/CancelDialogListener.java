/*
 * Cancel button handler for the edit dialog that cancels the dialog it is attached to.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final ActionDialogListener owner;

	CancelDialogListener(final ActionDialogListener actionDialogListener) {
		this.owner = actionDialogListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
	    // cancel() dismisses the dialog and also fires any OnCancelListener registered on it.
	    dialog.cancel();
	}
}
