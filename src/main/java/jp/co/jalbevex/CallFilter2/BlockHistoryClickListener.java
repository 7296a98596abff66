/*
 * Click handler for a block history dialog that keeps its BlockHistory but does nothing when
 * clicked.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class BlockHistoryClickListener implements DialogInterface.OnClickListener {
	final BlockHistory history;

	BlockHistoryClickListener(final BlockHistory blockHistory) {
		this.history = blockHistory;
	}

	public final void onClick(DialogInterface dialog, int which) {

	}
}
