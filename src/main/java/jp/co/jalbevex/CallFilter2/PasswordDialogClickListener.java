package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Opens the dialog where a numeric password of exactly Settings.getDialCount() digits is entered
 * twice.
 */
final class PasswordDialogClickListener implements Preference.OnPreferenceClickListener {

    final Settings settings;

    PasswordDialogClickListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // Inflate the custom layout/view
        final LayoutInflater li =
                LayoutInflater.from(new ContextThemeWrapper(this.settings, R.style.Theme));
        final View v = li.inflate(R.layout.password_dialog, null);
        final TextView tv1 = (TextView) (v.findViewById(R.id.msg_inputpassword));
        final TextView tv2 = (TextView) (v.findViewById(R.id.msg_inputpassword2));
        final EditText et1 = (EditText) (v.findViewById(R.id.inputpassword));
        final EditText et2 = (EditText) (v.findViewById(R.id.inputpassword2));
        // Both fields start empty each time, since a fresh view is inflated per click.
        et1.setText("");
        et2.setText("");
        // The prompt embeds the required digit count, so it matches the length check made on OK.
        tv1.setText(this.settings.getString(R.string.dlg_password_message,
                Settings.getDialCount()));
        tv2.setText(R.string.dlg_confirm_message);

        // Create an AlertDialog
        new AlertDialog.Builder(
                new ContextThemeWrapper(this.settings, R.style.Theme))
                .setTitle(R.string.dlg_password_title)
                .setView(v)
                .setPositiveButton(android.R.string.ok, new PasswordOkListener(
                        this, et1, et2))
                .setNegativeButton(android.R.string.cancel,
                        new PasswordCancelListener(this, et1))
                .show();
        // Returning false leaves the click unhandled by this listener, so default preference
        // handling still runs.
        return false;
    }
}
