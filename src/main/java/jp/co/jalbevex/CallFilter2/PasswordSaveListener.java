package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Saves the entered password with the given mode flags, then empties both fields.
 */
final class PasswordSaveListener implements DialogInterface.OnClickListener {

    final Settings settings;
    private final EditText passwordStr;
    private final EditText passwordStrRep;
    private final int flags;

    PasswordSaveListener(final Settings settings, final EditText str1, final EditText str2,
            final int flags) {
        this.settings = settings;
        this.passwordStr = str1;
        this.passwordStrRep = str2;
        this.flags = flags;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final String password = this.passwordStr.getText().toString();
        final String repassword = this.passwordStrRep.getText().toString();
        // The repeated entry is passed before the first entry; keep this order to match
        // saveDial (name, then number).
        Settings.saveDial(this.settings, repassword, password, this.flags);
        // Fields are cleared after saving so the text does not remain if the dialog is shown
        // again.
        this.passwordStrRep.setText("");
        this.passwordStr.setText("");
    }
}
