/*
 * Exports the block list when its preference is tapped. It shows a completion or error dialog
 * based on the boolean from exportBlockList.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.ContextThemeWrapper;

final class ExportClickListener implements Preference.OnPreferenceClickListener {
	final Settings settings;

	ExportClickListener(final Settings settings) {
		this.settings = settings;
	}

	/**
	 * Returns true in every case, telling the preference framework that the click was handled.
	 */
	public final boolean onPreferenceClick(Preference p) {
		try {
			CallFilterDatabase db = CallFilterDatabase.getInstance(settings);

			// True shows the completion message and false shows the error message.
			if (db.exportBlockList()) {
				AlertDialog.Builder alertDlg =
					new AlertDialog.Builder(new ContextThemeWrapper(settings,R.style.Theme));
				alertDlg.setTitle(R.string.option_export)
					.setMessage(R.string.complete_export_msg)
					.setPositiveButton("OK", null)
					.show();
			} else {
				AlertDialog.Builder alertDlg =
					new AlertDialog.Builder(new ContextThemeWrapper(settings,R.style.Theme));
				alertDlg.setTitle(R.string.option_export)
					.setMessage(R.string.error_export_msg)
					.setPositiveButton("OK", null)
					.show();
			}
		} catch (Exception e) {
			// An exception here is only printed, and no dialog is shown to the user.
			e.printStackTrace();
		}
		return true;
	}
}
