/*
 * Opens the activity's dial dialog 3 when its preference is tapped and reports the click as not
 * handled.
 */
package jp.co.jalbevex.CallFilter2;

import android.preference.Preference;

final class SettingsOption3Listener implements Preference.OnPreferenceClickListener {
	final Settings settings;

	SettingsOption3Listener(final Settings settings) {
		this.settings = settings;
	}

	public final boolean onPreferenceClick(Preference p) {
		settings.showDialDialog(3);
		return false;
	}
}
