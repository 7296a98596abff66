/*
 * Opens the activity's dial dialog 2 when its preference is tapped and reports the click as not
 * handled.
 */
package jp.co.jalbevex.CallFilter2;

import android.preference.Preference;

final class SettingsOption2Listener implements Preference.OnPreferenceClickListener {
	final Settings settings;

	SettingsOption2Listener(final Settings settings) {
		this.settings = settings;
	}

	public final boolean onPreferenceClick(Preference p) {
		settings.showDialDialog(2);
		return false;
	}
}
