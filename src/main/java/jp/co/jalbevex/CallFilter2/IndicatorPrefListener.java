/*
 * Watches shared preferences and restarts SignService when one of six indicator keys changes. Keys
 * are compared against string resources, so renaming a key resource changes which changes trigger
 * a restart.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.content.SharedPreferences;

final class IndicatorPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final Settings settings;

	IndicatorPrefListener(final Settings settings) {
		this.settings = settings;
	}

	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

		// Changes to any other key are ignored.
		if (key.equals(settings.getString(R.string.prefkey_Indicator)) ||
				key.equals(settings.getString(R.string.prefkey_indicator_color)) ||
				key.equals(settings.getString(R.string.prefkey_indicator_color2)) ||
				key.equals(settings.getString(R.string.prefkey_indicator_size)) ||
				key.equals(settings.getString(R.string.prefkey_indicator_pos)) ||
				key.equals(settings.getString(R.string.prefkey_indicator_transparent))) {
			// サービス再起動
			Intent intent = new Intent(settings.getApplicationContext(), SignService.class);
			// The service is stopped and then started, so it starts afresh after any indicator
			// setting changes.
			settings.stopService(intent);
			settings.startService(intent);
		}

	}
}
