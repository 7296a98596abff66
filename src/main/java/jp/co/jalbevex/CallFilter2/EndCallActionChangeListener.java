/*
 * Shows a caution dialog explaining the end-call action when that setting is turned on. Turning it
 * off, or a null value, shows nothing.
 */
package jp.co.jalbevex.CallFilter2;

import android.preference.Preference;

final class EndCallActionChangeListener implements Preference.OnPreferenceChangeListener {

    final Settings settings;

    EndCallActionChangeListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        if (null == newValue) {
            ; // NONE
        } else {
            final boolean b = (Boolean) newValue;
            if (b) {
                Settings.showInfoDialog(this.settings,
                        R.string.caution, R.string.endcall_action_explain);
            } else {
                // NONE
            }
        }
        // Always true, so the preference keeps the new value whether or not the dialog appeared.
        return true;
    }
}
