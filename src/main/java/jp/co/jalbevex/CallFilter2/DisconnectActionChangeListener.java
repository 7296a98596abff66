/*
 * Shows a caution dialog explaining the disconnect action when that setting is switched on.
 * Switching it off, or a null value, shows nothing.
 */
package jp.co.jalbevex.CallFilter2;

import android.preference.Preference;

final class DisconnectActionChangeListener implements Preference.OnPreferenceChangeListener {

    final Settings settings;

    DisconnectActionChangeListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        if (null == newValue) {
        } else {
            if ((Boolean) newValue) {
                final String msg =
                        this.settings.getString(R.string.disconnect_action_explain);
                // The dialog is skipped when the explanation text resolves to an empty string.
                if (msg == null || msg.equals("")) {
                } else {
                    Settings.showInfoDialog(this.settings,
                            R.string.caution, R.string.disconnect_action_explain);
                }
            } else {
            }
        }
        // Returning true in every case lets the preference store the new value.
        return true;
    }
}
