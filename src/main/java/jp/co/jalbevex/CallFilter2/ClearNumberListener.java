/*
 * Empties the number field when the add-last-call dialog is cancelled, so nothing is left
 * pre-filled in that field.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

final class ClearNumberListener implements DialogInterface.OnClickListener {
	final AddLastCallListener parent;
	private final EditText numberEdit;
	ClearNumberListener(AddLastCallListener parent, EditText numberEdit) {
		this.parent = parent;
		this.numberEdit = numberEdit;
	}

	// clear the field on cancel
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		numberEdit.setText("");
	}
}
