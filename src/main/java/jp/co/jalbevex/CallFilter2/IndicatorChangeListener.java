/*
 * Shows a caution dialog explaining the indicator when that setting is turned on. Turning it off,
 * or a null value, passes silently.
 */
package jp.co.jalbevex.CallFilter2;

import android.preference.Preference;

final class IndicatorChangeListener implements Preference.OnPreferenceChangeListener {

    final Settings settings;

    IndicatorChangeListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        if (null == newValue) {
        } else {
            final boolean b = (Boolean) newValue;
            if (b) {
                Settings.showInfoDialog(this.settings,
                        R.string.caution, R.string.indicator_explain);
            } else {
            }
        }
        // Always true, so the new value is stored whether or not the dialog was shown.
        return true;
    }
}
