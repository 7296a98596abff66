/*
 * Handles the OK button of a one-field dialog. Non-empty text is stored through BlockList.addEntry
 * with an empty name and the flag true, and then the field is cleared.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

final class AddBlockNameDialogListener implements DialogInterface.OnClickListener{
	final BlockList list;
	private final EditText input;

	AddBlockNameDialogListener(BlockList list, EditText input)
    {
        this.list = list;
        this.input = input;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        String inputText = input.getText().toString();
        // Empty input adds nothing and leaves the field as it is.
        if (inputText.length() > 0)
        {
            BlockList.addEntry(list, "", inputText, true);
            input.setText("");
        }
    }
}
