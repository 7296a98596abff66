/*
 * Opens the activity's dial dialog 1 when its preference is tapped and reports the click as not
 * handled.
 */
package jp.co.jalbevex.CallFilter2;

import android.preference.Preference;

final class SettingsOption1Listener implements Preference.OnPreferenceClickListener {
	final Settings settings;

	SettingsOption1Listener(final Settings settings) {
		this.settings = settings;
	}

	public final boolean onPreferenceClick(Preference p) {
		settings.showDialDialog(1);
		return false;
	}
}
