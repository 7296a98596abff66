/*
 * Opens the action menu for a tapped row of the secret list.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

final class ItemActionClickListener implements AdapterView.OnItemClickListener {
	final SecretList activity;

	ItemActionClickListener(final SecretList secretList) {
		this.activity = secretList;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity ,R.style.Theme));

		int itemResid = R.array.select_secret_operate;

		// The list position, not the adapter id, is passed on. ActionDialogListener uses it to
		// index activity.numberList.
		dialog.setTitle(R.string.select_action).setItems(itemResid,
				new ActionDialogListener(this, position)).setNegativeButton(android.R.string.cancel,
						new EmptyItemListener(this)).show();
	}
}
