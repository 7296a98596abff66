/*
 * Builds and shows the password entry dialog when its settings item is tapped. It inflates the
 * password layout, empties both input fields and fills the prompt with the required length from
 * Settings.getDialCount. The OK button is wired to PasswordOkListener and Cancel to
 * PasswordCancelListener. Both handlers receive the same EditText instances, so they read or clear
 * exactly what the user typed.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
        final TextView messageView = (TextView) (v.findViewById(R.id.msg_inputpassword));
        final TextView confirmMessageView = (TextView) (v.findViewById(R.id.msg_inputpassword2));
        final EditText passwordEdit = (EditText) (v.findViewById(R.id.inputpassword));
        final EditText confirmEdit = (EditText) (v.findViewById(R.id.inputpassword2));
        passwordEdit.setText("");
        confirmEdit.setText("");
        // The prompt is formatted with the dial count, so it tells the user how many characters
        // PasswordOkListener will demand.
        messageView.setText(this.settings.getString(R.string.dlg_password_message,
                Settings.getDialCount()));
        confirmMessageView.setText(R.string.dlg_confirm_message);

        // Create an AlertDialog
        new AlertDialog.Builder(
                new ContextThemeWrapper(this.settings, R.style.Theme))
                .setTitle(R.string.dlg_password_title)
                .setView(v)
                .setPositiveButton(android.R.string.ok, new PasswordOkListener(
                        this, passwordEdit, confirmEdit))
                .setNegativeButton(android.R.string.cancel,
                        new PasswordCancelListener(this, passwordEdit))
                .show();
        // Returning false reports the click as not handled, so the preference's default click
        // behaviour can still run.
        return false;
    }
}
