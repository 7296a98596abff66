/*
 * Clear button handler for a number and name input dialog. It empties both text fields it was
 * given and leaves the database unchanged.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

final class ClearInputListener implements DialogInterface.OnClickListener {
	final SecretList activity;
	private final EditText numberEdit;
	private final EditText nameEdit;

	ClearInputListener(final SecretList secretList,
			final EditText numberEdit, final EditText nameEdit) {
		this.activity = secretList;
		this.numberEdit = numberEdit;
		this.nameEdit = nameEdit;
	}

	/**
	 * Only the two fields are cleared. Closing the dialog is left to the button's default
	 * behaviour.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		numberEdit.setText("");
		nameEdit.setText("");
	}
}
