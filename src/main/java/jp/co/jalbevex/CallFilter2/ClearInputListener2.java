/*
 * Button handler that empties the single input field. The BlockList it holds is not used.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

final class ClearInputListener2 implements DialogInterface.OnClickListener {
	final BlockList list;
	private final EditText input;

	ClearInputListener2(BlockList list, EditText input)
    {
        this.list = list;
        this.input = input;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        input.setText("");
    }
}
