/*
 * OK button of the declined-license notice; it finishes the main CallFilter activity reached
 * through ShowLicenseListener.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class CloseLicenseListener implements DialogInterface.OnClickListener {
	final ShowLicenseListener parent;
	CloseLicenseListener(ShowLicenseListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Close the activity.
		parent.filter.finish();
	}
}
