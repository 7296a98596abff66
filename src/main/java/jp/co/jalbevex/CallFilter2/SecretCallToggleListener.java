/*
 * Intercepts the secret call checkbox being turned on. Instead of accepting the change, it shows a
 * confirmation dialog and returns false, so the box stays as it was. Only the dialog's Yes
 * handler, StopSecretCallConfirmListener, writes the preference and checks the box. Turning the
 * box off is accepted directly with true.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.ContextThemeWrapper;

final class SecretCallToggleListener implements Preference.OnPreferenceChangeListener {

    final Settings settings;
    private final CheckBoxPreference cpref;

    SecretCallToggleListener(final Settings settings, final CheckBoxPreference cpref) {
        this.settings = settings;
        this.cpref = cpref;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        boolean ret = true;
        if ((Boolean) newValue) {
            new AlertDialog.Builder(new ContextThemeWrapper(this.settings, R.style.Theme))
                    .setTitle(R.string.title_stop_secret_call_confirm)
                    .setMessage(R.string.message_stop_secret_call_confirm)
                    .setPositiveButton(android.R.string.yes,
                            new StopSecretCallConfirmListener(this, this.cpref))
                    .setNegativeButton(android.R.string.no,
                            new StopSecretCallCancelListener(this)).show();
            // false makes the preference discard this change; the confirm listener applies it
            // later if the user agrees.
            ret = false;
        } else {
        }
        return ret;
    }
}
