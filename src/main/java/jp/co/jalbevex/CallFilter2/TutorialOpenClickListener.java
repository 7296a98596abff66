/*
 * Opens the tutorial that matches the current mode. When Settings.secretCall is set it starts
 * TutorialSecretActivity, otherwise TutorialActivity, and it returns true to mark the click
 * handled.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.Intent;
import android.preference.Preference;

final class TutorialOpenClickListener implements Preference.OnPreferenceClickListener {

    final Settings settings;

    TutorialOpenClickListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final Intent intent;
        if (this.settings.secretCall) {
            intent =
                    new Intent(this.settings.getApplicationContext(),
                            TutorialSecretActivity.class);
        } else {
            intent =
                    new Intent(this.settings.getApplicationContext(), TutorialActivity.class);
        }
        // Started from the Settings activity, so the tutorial opens on top of it in the same task.
        this.settings.startActivity(intent);
        return true;
    }
}
