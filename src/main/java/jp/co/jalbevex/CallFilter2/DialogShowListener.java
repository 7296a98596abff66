/*
 * Runs when the SMS dialog appears and replaces the positive button's click handling. Pressing
 * Send no longer dismisses the dialog on its own, and SendClickListener decides when to close it.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class DialogShowListener implements DialogInterface.OnShowListener {
	final SendSmsDialog dialog;
	private final View contentView;

	DialogShowListener(final SendSmsDialog secretDialog,
			final View view) {
		this.dialog = secretDialog;
		this.contentView = view;
	}

	public final void onShow(DialogInterface dlg) {
		AlertDialog alert = (AlertDialog)dlg;
		// getButton returns the button only once the dialog is shown, which is why this is done in
		// onShow and not at build time.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new SendClickListener(this, contentView, alert)
			);
	}
}
