/*
 * Dialog button handler that works on two EditText fields supplied by whoever builds the dialog.
 * Because it clears them in place, any later read of those same views sees empty text.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Empties both quick-dial fields when pressed; nothing is saved.
 */
final class PasswordClearListener implements DialogInterface.OnClickListener {

    final Settings settings;
    private final EditText nameEdit;
    private final EditText numberEdit;

    PasswordClearListener(final Settings settings, final EditText nameEdit, final EditText numberEdit) {
        this.settings = settings;
        this.nameEdit = nameEdit;
        this.numberEdit = numberEdit;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.nameEdit.setText("");
        this.numberEdit.setText("");
    }
}
