/*
 * Handles the OK button of the number-and-name dialog. When the number field has text, both texts
 * go to BlockList.addEntry with the flag false, and then both fields are cleared.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

final class AddBlockNumberDialogListener implements DialogInterface.OnClickListener{
	final BlockList list;
	private final EditText numberEdit;
	private final EditText nameEdit;

    AddBlockNumberDialogListener(BlockList list, EditText numberEdit, EditText nameEdit)
    {
        this.list = list;
        this.numberEdit = numberEdit;
        this.nameEdit = nameEdit;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        String inputNumber = numberEdit.getText().toString();
        String inputName = nameEdit.getText().toString();
        // Only the number is required, so an empty name is passed on as an empty string.
        if (inputNumber.length() > 0)
        {
            BlockList.addEntry(list, inputName, inputNumber, false);
            // Fields are cleared only after a successful add, so an empty number leaves any typed
            // name in place.
            nameEdit.setText("");
            numberEdit.setText("");
        }
    }
}
