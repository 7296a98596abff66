package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Saves the entered quick-dial name and number in the given slot, then empties both fields.
 */
final class PasswordSaveListener implements DialogInterface.OnClickListener {

    final Settings settings;
    private final EditText numberEdit;
    private final EditText nameEdit;
    private final int dialNo;

    PasswordSaveListener(final Settings settings, final EditText numberEdit, final EditText nameEdit,
            final int dialNo) {
        this.settings = settings;
        this.numberEdit = numberEdit;
        this.nameEdit = nameEdit;
        this.dialNo = dialNo;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final String number = this.numberEdit.getText().toString();
        final String name = this.nameEdit.getText().toString();
        // saveDial takes the name before the number.
        Settings.saveDial(this.settings, name, number, this.dialNo);
        // Fields are cleared after saving so the text does not remain if the dialog is shown
        // again.
        this.nameEdit.setText("");
        this.numberEdit.setText("");
    }
}
