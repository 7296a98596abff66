/*
 * Handles the user declining the license. It shows a themed info dialog carrying the
 * license_disagree text, and that dialog's OK button goes to CloseLicenseListener, which finishes
 * the main CallFilter activity. The user thus cannot go on into the app after declining.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

final class ShowLicenseListener implements DialogInterface.OnClickListener {
	final CallFilter filter;
	ShowLicenseListener(CallFilter filter) {
		this.filter = filter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Show the message for a declined License.
		View dialogView = LayoutInflater.from(new ContextThemeWrapper(filter, R.style.Theme)).inflate(
				R.layout.dlg_info, null);
		TextView textView = (TextView)dialogView.findViewById(R.id.dialog_view);
		textView.setText(R.string.license_disagree);

		new AlertDialog.Builder(new ContextThemeWrapper(filter, R.style.Theme))
				.setTitle(R.string.license_alert)
				.setView(dialogView)
				.setPositiveButton(android.R.string.ok, new CloseLicenseListener(this)).show();
	}

}
