/*
 * Validates and saves a new password when the password dialog's OK button is pressed. The typed
 * text and its confirmation go through three checks in order inside a do-while(false) block. Each
 * failing check shows a long toast and breaks out, so only the first problem is reported. Only
 * input that passes every check reaches Settings.savePassword.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class PasswordOkListener implements DialogInterface.OnClickListener {

    final PasswordDialogClickListener parent;
    private final EditText passwordEdit;
    private final EditText confirmEdit;

    PasswordOkListener(final PasswordDialogClickListener parent, final EditText passwordEdit,
            final EditText confirmEdit) {
        this.parent = parent;
        this.passwordEdit = passwordEdit;
        this.confirmEdit = confirmEdit;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        boolean ok = true;
        final String password = this.passwordEdit.getText().toString();
        final String confirmation = this.confirmEdit.getText().toString();

        // The block runs exactly once; break serves as an early exit to the save decision below.
        do {
            final int len = password.length();
            // The length must equal Settings.getDialCount(). With a count of 4, for example, "123"
            // fails here and the toast names 4.
            if (len != Settings.getDialCount()) {
                final Toast toast =
                        Toast.makeText(
                                this.parent.settings.getApplicationContext(),
                                this.parent.settings.getString(
                                        R.string.msg_password_error,
                                        Settings.getDialCount()),
                                Toast.LENGTH_LONG);
                toast.show();
                ok = false;
                break;
            }
            // This runs only after the length check, so a password of the right length with a
            // different confirmation is rejected here.
            if (!password.equals(confirmation)) {
                final Toast toast =
                        Toast.makeText(
                                this.parent.settings.getApplicationContext(),
                                this.parent.settings.getString(R.string.dlg_confirm_ng),
                                Toast.LENGTH_LONG);
                toast.show();
                ok = false;
                break;
            }
            // Parsing only tests that the text forms an int, and the value is discarded.
            // Integer.parseInt also accepts a leading sign, so "-123" passes when four characters
            // are required, while digits beyond the int range fail.
            try {
                @SuppressWarnings("unused")
                final int n = Integer.parseInt(password);
            } catch (final NumberFormatException e) {
                final Toast toast =
                        Toast.makeText(this.parent.settings.getApplicationContext(),
                                this.parent.settings.getString(R.string.dlg_confirm_ng2),
                                Toast.LENGTH_LONG);
                toast.show();
                ok = false;
                break;
            }
        } while (false);

        if (ok) {
            Settings.savePassword(this.parent.settings, password);
        }
    }
}
