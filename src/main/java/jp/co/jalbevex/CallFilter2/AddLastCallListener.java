/*
 * Adds the number of the most recent incoming call to the block list. A click reads the stored
 * last incoming number and, if one exists, shows a themed dialog whose number field is pre-filled.
 * OK hands the number and name fields to SaveNumberListener, and Cancel hands the number field to
 * ClearNumberListener. If no number was recorded, a toast is shown instead.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

// add a new entry for the last call
final class AddLastCallListener implements View.OnClickListener {
	final CallFilter filter;
	AddLastCallListener(CallFilter filter) {
		this.filter = filter;
	}

	@Override
	public final void onClick(View v) {
		View dialogView;
		EditText numberEdit;
		EditText nameEdit;
		CallFilterDatabase database;
		String prevIncomingCall;

		// The row is inflated with no parent because the AlertDialog built below takes the view
		// through setView.
		dialogView = LayoutInflater.from(new ContextThemeWrapper(filter, R.style.Theme)).inflate(
				R.layout.input_number_dialog, null);

		numberEdit = (EditText) dialogView.findViewById(R.id.number_edit);
		nameEdit = (EditText) dialogView.findViewById(R.id.name_edit);

		database = CallFilterDatabase.getInstance(filter);

		// The default "" stands for no recorded incoming call, and that value sends the click to
		// the toast branch below.
		prevIncomingCall = database.getPref("prevIncomingCall", "");

		// Show the last incoming number, or a message when it is unknown.
		numberEdit.setText(prevIncomingCall);

		if (!prevIncomingCall.equals("")) {

			new AlertDialog.Builder(new ContextThemeWrapper(filter, R.style.Theme))
					.setTitle(R.string.input_number_dialog)
					.setView(dialogView)
					.setPositiveButton(android.R.string.ok,
							new SaveNumberListener(this, numberEdit, nameEdit))
					.setNegativeButton(android.R.string.cancel,
							new ClearNumberListener(this, numberEdit)).show();
		}
		else {
			Toast.makeText(filter, R.string.lastcall_unknown_msg, Toast.LENGTH_LONG).show();
		}
	}
}
