package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Clears both dialog fields so the next time the dialog opens it starts blank.
 */
final class ClearFieldsListener implements DialogInterface.OnClickListener {
	final BlockList list;
	private final EditText numberEdit;
	private final EditText nameEdit;
    
    ClearFieldsListener(BlockList list, EditText editText, EditText editText2)
    {
        this.list = list;
        numberEdit = editText;
        nameEdit = editText2;
    }
    public final void onClick(DialogInterface dialog, int which)
    {
        numberEdit.setText("");
        nameEdit.setText("");
    }
}
