/*
 * Saves the edited values of one block rule when the edit dialog's OK is pressed, then has the
 * activity reload its list.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

final class NumberEditConfirmListener implements DialogInterface.OnClickListener {
	final ActionDialogListener owner;
	private final EditText numberEdit;
	private final EditText nameEdit;
	private final BlockRule rule;
	private final CallFilterDatabase manager;

	NumberEditConfirmListener(final ActionDialogListener actionDialogListener,
			final EditText numberEdit, final EditText nameEdit,
			final BlockRule blockRule, final CallFilterDatabase callFilterDatabase) {
		this.owner = actionDialogListener;
		this.numberEdit = numberEdit;
		this.nameEdit = nameEdit;
		this.rule = blockRule;
		this.manager = callFilterDatabase;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String number = numberEdit.getText().toString();
		String name = nameEdit.getText().toString();
		// An empty number field leaves the rule unchanged and the database untouched.
		if (number.length() > 0) {
			// Values are written back crosswise, name field to setNumber and number field to
			// setName, matching how ActionDialogListener filled them.
			rule.setNumber(name);
			rule.setName(number);
			manager.updateBlockEntry(rule);
			owner.itemListener.activity.reloadList();
		}
	}
}
