/*
 * Opens the FAQ address stored in a string resource in whatever app handles ACTION_VIEW for it.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class FaqClickListener implements Preference.OnPreferenceClickListener {
	final Settings settings;

	FaqClickListener(final Settings settings) {
		this.settings = settings;
	}

	public final boolean onPreferenceClick(Preference p) {
		// FAQ画面に遷移
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getString(R.string.faq_link)));
		settings.startActivity(intent);
		// True marks the click as handled.
		return true;
	}

}
