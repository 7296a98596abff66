/*
 * Saves the number typed in the add-last-call dialog, with its name, to the block list through
 * CallFilter.addNumber, then clears the number field.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

final class SaveNumberListener implements DialogInterface.OnClickListener {
	final AddLastCallListener parent;
	private final EditText numberEdit;
	private final EditText nameEdit;
	SaveNumberListener(AddLastCallListener parent, EditText numberEdit, EditText nameEdit) {
		this.parent = parent;
		this.numberEdit = numberEdit;
		this.nameEdit = nameEdit;
	}

	// save last call number
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String numberToAdd = numberEdit.getText().toString();
		String sname = nameEdit.getText().toString();

		// The number is saved only when it is non-empty and fewer than two characters remain after
		// this pattern replacement; otherwise the dialog closes and nothing is stored.
		String intermediate = numberToAdd.replaceAll("[^[a-zA-Z]]", "");
		if (numberToAdd.length() > 0 && intermediate.length() < 2) {
			CallFilter.addNumber(parent.filter, sname, numberToAdd);
			numberEdit.setText("");
		}
	}
}
