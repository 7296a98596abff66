/*
 * Asks for confirmation before secret dialing starts. A settings tap shows a dialog whose Yes
 * button runs SecretStartOkListener and whose Cancel button runs the do-nothing
 * SecretStartCancelListener.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.ContextThemeWrapper;

final class SecretStartClickListener implements Preference.OnPreferenceClickListener {

    final Settings settings;

    SecretStartClickListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        new AlertDialog.Builder(new ContextThemeWrapper(this.settings, R.style.Theme))
                .setTitle(R.string.startsecret_dial)
                .setMessage(R.string.startsecret_dial_message)
                .setPositiveButton(android.R.string.yes, new SecretStartOkListener(this))
                .setNegativeButton(android.R.string.cancel, new SecretStartCancelListener(
                        this)).show();
        // Returning false reports the click as unhandled; the real work waits for a dialog button.
        return false;
    }
}
