/*
 * Opens the SendReport activity from a settings item, building the intent with the application
 * context, and returns true to mark the click handled.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.preference.Preference;

final class SendReportClickListener2 implements Preference.OnPreferenceClickListener {

    final Settings settings;

    SendReportClickListener2(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final Intent intent = new Intent(this.settings.getApplicationContext(), SendReport.class);
        this.settings.startActivity(intent);
        return true;
    }
}
