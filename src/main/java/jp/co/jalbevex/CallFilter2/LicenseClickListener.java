/*
 * Shows the licence text in an info dialog when its preference is tapped and reports the click as
 * handled.
 */
package jp.co.jalbevex.CallFilter2;

import android.preference.Preference;

final class LicenseClickListener implements Preference.OnPreferenceClickListener {
	final Settings settings;

	LicenseClickListener(final Settings settings) {
		this.settings = settings;
	}

	public final boolean onPreferenceClick(Preference p) {
		Settings.showInfoDialog(settings, R.string.license_dialog_title, R.string.license_dialog_message);
		return true;
	}
}
