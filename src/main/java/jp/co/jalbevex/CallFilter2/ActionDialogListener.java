/*
 * Handles the choice made in a saved entry's action menu. It looks up the entry through the
 * activity's numberList at the stored position, then reads or changes its rule in
 * CallFilterDatabase. The four items call, edit, delete and send SMS are chosen by index. Edit and
 * delete hand control back to the activity through reloadList.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * Created by ItemActionClickListener for one tapped row; position indexes both the list view and
 * activity.numberList.
 */
final class ActionDialogListener implements DialogInterface.OnClickListener {
	final ItemActionClickListener itemListener;
	private final int position;

	ActionDialogListener(final ItemActionClickListener itemActionClickListener,
			final int itemPosition) {
		this.itemListener = itemActionClickListener;
		this.position = itemPosition;
	}

	/**
	 * The value of which is the index of the tapped item in R.array.select_secret_operate, so the
	 * case order must match that array.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		BlockRule rule = null;
		CallFilterDatabase manager = null;

		switch (which) {
		case 0: // call
			// Dials the rule's getName() value directly with ACTION_CALL, with no dialer
			// confirmation step.
			Uri uri = Uri.parse("tel:" + CallFilterDatabase.getInstance(itemListener.activity).getBlockById(((BlockRecord) itemListener.activity.numberList.get(position)).id).getName());
			Intent callIntent = new Intent(Intent.ACTION_CALL, uri);
			itemListener.activity.startActivity(callIntent);
			break;
		case 1: // edit number
			manager = CallFilterDatabase.getInstance(itemListener.activity);
			rule = manager.getBlockById(((BlockRecord) itemListener.activity.numberList.get(position)).id);

			LayoutInflater inflater = LayoutInflater.from(
					new ContextThemeWrapper(itemListener.activity, R.style.Theme));
			View layout = inflater.inflate(R.layout.input_number_dialog, null);
			EditText numberEdit =
				(EditText)layout.findViewById(R.id.number_edit);
			EditText nameEdit =
				(EditText)layout.findViewById(R.id.name_edit);

			// The fields are filled crosswise, getName() into the number field and getNumber()
			// into the name field. NumberEditConfirmListener writes them back crosswise too, so
			// both places must change together.
			numberEdit.setText(rule.getName());
			nameEdit.setText(rule.getNumber());

			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(new ContextThemeWrapper(itemListener.activity ,R.style.Theme));

			dlgBuilder.setTitle(R.string.input_number_dialog);
			// OK saves through NumberEditConfirmListener, which holds this rule and manager.
			// Cancel only closes the dialog.
			dlgBuilder.setView(layout)
					  .setPositiveButton(android.R.string.ok,
							  new NumberEditConfirmListener(this, numberEdit, nameEdit, rule, manager)
					   )
					  .setNegativeButton(android.R.string.cancel,
							  new CancelDialogListener(this)
					  	);

			AlertDialog alert = dlgBuilder.create();
			alert.show();
			break;
		case 2: // delete
			manager = CallFilterDatabase.getInstance(itemListener.activity);
			// Removes the row by its database id. reloadList then refreshes the view, so the stale
			// position is not reused.
			manager.deleteBlockEntry(((BlockRecord) itemListener.activity.numberList.get(position)).id);
			itemListener.activity.reloadList();
			break;
		case 3: // send sms
			manager = CallFilterDatabase.getInstance(itemListener.activity);
			rule = manager.getBlockById(((BlockRecord) itemListener.activity.numberList.get(position)).id);
			// The SMS dialog is built with the platform theme rather than the app theme, and
			// targets the rule's getName() value.
			Dialog sendSmsDialog =  new SendSmsDialog(new ContextThemeWrapper(itemListener.activity,android.R.style.Theme), rule.getName());
			sendSmsDialog.show();
			break;
		}
	}
}
