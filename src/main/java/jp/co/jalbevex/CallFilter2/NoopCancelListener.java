/*
 * Cancel button of the entry action menu. The click handler does nothing itself, and the
 * AlertDialog button dismisses the menu on its own.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class NoopCancelListener implements DialogInterface.OnClickListener {
	final BlockListItemClickListener parent;

    NoopCancelListener(BlockListItemClickListener parent)
    {
    	this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
