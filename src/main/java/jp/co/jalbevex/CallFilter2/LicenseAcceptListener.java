/*
 * Records, when the user accepts the license dialog, the license version string the user agreed to
 * as the "License" preference.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class LicenseAcceptListener implements DialogInterface.OnClickListener {
	final CallFilter filter;
	LicenseAcceptListener(CallFilter filter) {
		this.filter = filter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Set user accepted License version.
		CallFilterDatabase.getInstance(filter).setPref("License", "3.1");
	}
}
