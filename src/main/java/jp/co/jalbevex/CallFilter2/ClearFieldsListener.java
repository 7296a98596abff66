/*
 * Button handler that empties both the number and the name fields. It does not touch the block
 * list it holds.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

final class ClearFieldsListener implements DialogInterface.OnClickListener {
	final BlockList list;
	private final EditText numberEdit;
	private final EditText nameEdit;
    
    ClearFieldsListener(BlockList list, EditText numberEdit, EditText nameEdit)
    {
        this.list = list;
        this.numberEdit = numberEdit;
        this.nameEdit = nameEdit;
    }
    public final void onClick(DialogInterface dialog, int which)
    {
        numberEdit.setText("");
        nameEdit.setText("");
    }
}
