/*
 * Cancel button of the password dialog. It clears the first password field, leaves the
 * confirmation field untouched and saves nothing.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

final class PasswordCancelListener implements DialogInterface.OnClickListener {

    final PasswordDialogClickListener parent;
    private final EditText passwordEdit;

    PasswordCancelListener(final PasswordDialogClickListener parent, final EditText passwordEdit) {
        this.parent = parent;
        this.passwordEdit = passwordEdit;
    }

    // Cancel button is clicked.
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.passwordEdit.setText("");
    }
}
