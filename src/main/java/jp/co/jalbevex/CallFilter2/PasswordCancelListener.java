package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Clears the first password field when the dialog is cancelled; the confirm field is left as is.
 */
final class PasswordCancelListener implements DialogInterface.OnClickListener {

    final PasswordDialogClickListener parent;
    private final EditText inputField;

    PasswordCancelListener(final PasswordDialogClickListener parent, final EditText inputField) {
        this.parent = parent;
        this.inputField = inputField;
    }

    // Cancel button is clicked.
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.inputField.setText("");
    }
}
