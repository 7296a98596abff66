/*
 * Dialog button handler that does nothing, so pressing its button only closes the dialog; the
 * stored BlockList is never read.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class DismissClickListener implements
		android.content.DialogInterface.OnClickListener {
    final BlockList blockList;

    
	DismissClickListener(BlockList blockList) {
		this.blockList = blockList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//何もしない
	}
}
