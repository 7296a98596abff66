package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Empties both password fields when pressed; nothing is saved.
 */
final class PasswordClearListener implements DialogInterface.OnClickListener {

    final Settings settings;
    private final EditText passwordStr;
    private final EditText passwordStrRep;

    PasswordClearListener(final Settings settings, final EditText str1, final EditText str2) {
        this.settings = settings;
        this.passwordStr = str1;
        this.passwordStrRep = str2;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.passwordStr.setText("");
        this.passwordStrRep.setText("");
    }
}
