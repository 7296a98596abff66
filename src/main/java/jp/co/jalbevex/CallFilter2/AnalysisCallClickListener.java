/*
 * Opens the call analysis screen from a settings item, but only after a previous incoming call has
 * been recorded in the database preferences; until then it shows a long toast instead.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.preference.Preference;
import android.widget.Toast;

final class AnalysisCallClickListener implements Preference.OnPreferenceClickListener {

    final Settings settings;

    AnalysisCallClickListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final CallFilterDatabase db = CallFilterDatabase.getInstance(this.settings);
        // "No Set" is both the default and the marker for nothing recorded, so a stored value
        // equal to it counts as missing.
        final String prevIncoming = db.getPref("prevIncomingCall", "No Set");
        if (prevIncoming.equals("No Set")) {
            final Toast toast = Toast.makeText(this.settings, R.string.no_incoming,
                    Toast.LENGTH_LONG);
            toast.show();
        } else {
            final Intent intent = new Intent(this.settings.getApplicationContext(),
                    AnalysisCall.class);
            this.settings.startActivity(intent);
        }
        return true;
    }
}
