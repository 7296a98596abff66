/*
 * Cancel button of the rule edit dialog built in BlockItemActionListener. It only cancels the
 * dialog and never uses the stored parent.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class BlockEditCancelListener implements DialogInterface.OnClickListener  {
	final BlockItemActionListener parent;

    BlockEditCancelListener(BlockItemActionListener parent)
    {
    	this.parent = parent;
    }
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
