/*
 * OK button of the edit dialog opened from the entry action menu. It reads both fields, writes
 * them into the BlockRule loaded for that dialog, saves the rule with
 * CallFilterDatabase.updateBlockEntry and then refreshes the block list reached through
 * parent.parent.list.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.widget.EditText;

final class BlockEditOkListener implements DialogInterface.OnClickListener {
    final BlockItemActionListener parent;
    private final EditText numberEdit;
    private final EditText nameEdit;
    private final BlockRule entry;
    private final CallFilterDatabase manager;
    BlockEditOkListener(BlockItemActionListener parent, EditText numberEdit, EditText nameEdit, BlockRule entry, CallFilterDatabase manager)
    {
        this.parent = parent;
        this.numberEdit = numberEdit;
        this.nameEdit = nameEdit;
        this.entry = entry;
        this.manager = manager;
        
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        String inputNumber = numberEdit.getText().toString();
        String inputName = nameEdit.getText().toString();
        // An empty number field skips the save, so the dialog closes with the rule unchanged.
        if (inputNumber.length() > 0)
        {
            entry.setNumber(inputName);
            entry.setName(inputNumber);
            // The save runs before refreshList, so the refresh comes after the database write.
            manager.updateBlockEntry(entry);
            BlockList.refreshList(parent.parent.list);
        }
    }
}
