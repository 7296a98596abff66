/*
 * Runs the action picked in the per-entry menu that BlockListItemClickListener builds. Choice 0
 * deletes the rule and refreshes the list, 1 opens EditBlockList with the rule id, and 2 loads the
 * rule and shows an edit dialog. The position is an index into parent.list.entries taken when the
 * menu opened, so that list must not change while the menu is open. The same index-to-action
 * mapping is used whichever string array the menu came from.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

final class BlockItemActionListener implements DialogInterface.OnClickListener{
	final BlockListItemClickListener parent;
	private final int position;

    BlockItemActionListener(BlockListItemClickListener parent, int position)
    {
    	this.parent = parent;
        this.position = position;
    }
    public final void onClick(DialogInterface dialog, int which)
    {
        // The database handle is fetched only in the branches that use it.
        CallFilterDatabase manager = null;
        switch (which) {
        default:
            break;

        case 0:
            manager = CallFilterDatabase.getInstance(parent.list);
            // Deletion goes by the entry's database id, not by list position, and the refresh that
            // follows brings the list back in line with the database.
            manager.deleteBlockEntry(parent.list.entries.get(position).id);
            BlockList.refreshList(parent.list);
            break;

        case 1:
            Intent intent = new Intent(parent.list.getApplicationContext(), EditBlockList.class);
            // Only the id is passed; the opened activity must load the rule itself.
            intent.putExtra("id", parent.list.entries.get(position).id);
            parent.list.startActivity(intent);
            break;

        case 2:
            manager = CallFilterDatabase.getInstance(parent.list);
            // The rule is fetched fresh by id, so the dialog starts from the stored values rather
            // than from the list entry.
            final BlockRule rule = manager.getBlockById(parent.list.entries.get(position).id);
            LayoutInflater inflater = LayoutInflater
                    .from(new ContextThemeWrapper(parent.list, R.style.Theme));
            // Inflated without a parent because the AlertDialog supplies its own container through
            // setView.
            final View dialogView = inflater.inflate(R.layout.input_number_dialog, null);
            final EditText numberEdit = (EditText) dialogView.findViewById(R.id.number_edit);
            final EditText nameEdit = (EditText) dialogView.findViewById(R.id.name_edit);
            numberEdit.setText(rule.getName());
            nameEdit.setText(rule.getNumber());
            AlertDialog.Builder dialogLayout = new AlertDialog.Builder(
                    new ContextThemeWrapper(parent.list, R.style.Theme));
            // The OK listener gets the same rule object and manager, so it can update and save
            // that row without another lookup.
            dialogLayout
                    .setTitle(R.string.input_number_dialog)
                    .setView(dialogView)
                    .setPositiveButton(android.R.string.ok,
                            new BlockEditOkListener(this, numberEdit, nameEdit, rule, manager))
                    .setNegativeButton(android.R.string.cancel, new BlockEditCancelListener(this));
            AlertDialog editDialog = dialogLayout.create();
            editDialog.show();
            break;
        }
    }
}
