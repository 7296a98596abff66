/*
 * Cancel handler for the action menu that does nothing, so the dialog just closes.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class EmptyItemListener implements DialogInterface.OnClickListener {
	final ItemActionClickListener owner;

	EmptyItemListener(final ItemActionClickListener itemActionClickListener) {
		this.owner = itemActionClickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {

	}
}
