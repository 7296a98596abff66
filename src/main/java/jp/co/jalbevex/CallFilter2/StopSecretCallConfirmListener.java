/*
 * Applies the secret call change the user confirmed. It writes true under "disable_secretcall" in
 * the default shared preferences, commits, and then checks the checkbox that the toggle listener
 * held back. When SecretCallTrial.isPurchased reports true for the app context, a second dialog
 * offers to open the store page through OpenGooglePlayListener or to close.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;

final class StopSecretCallConfirmListener implements DialogInterface.OnClickListener {

    final SecretCallToggleListener parent;
    private final CheckBoxPreference cpref;

    StopSecretCallConfirmListener(final SecretCallToggleListener parent,
            final CheckBoxPreference cpref) {
        this.parent = parent;
        this.cpref = cpref;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(this.parent.settings
                        .getApplicationContext());
        final Editor edit = prefs.edit();
        edit.putBoolean("disable_secretcall", true);
        // commit writes synchronously, so the flag is stored before the checkbox and the dialog
        // below update.
        edit.commit();
        // setChecked does not pass through SecretCallToggleListener again, because change
        // listeners run only for user-driven changes.
        this.cpref.setChecked(true);
        if (SecretCallTrial.isPurchased(this.parent.settings.getApplicationContext())) {
            new AlertDialog.Builder(new ContextThemeWrapper(this.parent.settings, R.style.Theme))
                    .setTitle(R.string.title_stop_secret_call)
                    .setMessage(R.string.message_stop_secret_call)
                    .setPositiveButton(R.string.button_open_google_play,
                            new OpenGooglePlayListener(this))
                    .setNegativeButton(R.string.close, new StopSecretCallCloseListener(this))
                    .show();
        }
    }
}
