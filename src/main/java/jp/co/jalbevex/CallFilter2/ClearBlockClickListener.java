/*
 * Dialog button handler that deletes block entries through the shared CallFilterDatabase instance,
 * then refreshes the BlockList screen so the list shows the change.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class ClearBlockClickListener implements
		android.content.DialogInterface.OnClickListener {
	final BlockList blockList;

	ClearBlockClickListener(BlockList blockList) {
		this.blockList = blockList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CallFilterDatabase database = CallFilterDatabase.getInstance(blockList);
		database.deleteBlockEntries(false);
		BlockList.refreshList(blockList);
	}
}
