package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Checks the two entered passwords and saves the first only when every check passes.
 */
final class PasswordOkListener implements DialogInterface.OnClickListener {

    final PasswordDialogClickListener parent;
    private final EditText inputField1;
    private final EditText inputField2;

    PasswordOkListener(final PasswordDialogClickListener parent, final EditText inputField1,
            final EditText inputField2) {
        this.parent = parent;
        this.inputField1 = inputField1;
        this.inputField2 = inputField2;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        boolean ok = true;
        final String inputtext1 = this.inputField1.getText().toString();
        final String inputtext2 = this.inputField2.getText().toString();

        // The do-while(false) block runs once; each break skips the later checks after showing one
        // error toast.
        do {
            final int len = inputtext1.length();
            // Length must equal the dial count exactly; for a count of 4, "123" and "12345" both
            // fail here.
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
            // Runs only after the length check, so the mismatch toast appears only for correctly
            // sized input.
            if (!inputtext1.equals(inputtext2)) {
                final Toast toast =
                        Toast.makeText(
                                this.parent.settings.getApplicationContext(),
                                this.parent.settings.getString(R.string.dlg_confirm_ng),
                                Toast.LENGTH_LONG);
                toast.show();
                ok = false;
                break;
            }
            try {
                // Parsed only to reject non-digit input; the number itself is discarded.
                @SuppressWarnings("unused")
                final int n = Integer.parseInt(inputtext1);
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

        // Nothing is saved when any check fails.
        if (ok) {
            Settings.savePassword(this.parent.settings, inputtext1);
        }
    }
}
