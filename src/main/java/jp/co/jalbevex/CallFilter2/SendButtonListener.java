/*
 * Positive button listener for SendSmsDialog that does nothing. It is only a placeholder until
 * DialogShowListener installs the real handler.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class SendButtonListener implements DialogInterface.OnClickListener {
	final SendSmsDialog dialog;

	SendButtonListener(final SendSmsDialog secretDialog) {
		this.dialog = secretDialog;
	}

	public final void onClick(DialogInterface dialog, int which) {

	}

}
