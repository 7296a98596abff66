/*
 * Opens the action menu for a tapped block-list entry and hands its position to
 * BlockItemActionListener. Entries with search type 0 get the full list of operations, and every
 * other type gets the list without number editing. The cancel button does nothing itself.
 */
package jp.co.jalbevex.CallFilter2;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

//クリック時の選択ダイアログ
final class BlockListItemClickListener implements AdapterView.OnItemClickListener{

    final BlockList list;

    BlockListItemClickListener(BlockList list)
    {
        this.list = list;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        int stringArrayId;
        // The search type is read from the in-memory entry at the tapped position.
        if (list.entries.get(position).searchType == 0)
        {
            stringArrayId = R.array.select_list_operate;
        } else
        {
            stringArrayId = R.array.select_list_operate_without_editnum;
        }
        (new AlertDialog.Builder(new ContextThemeWrapper(list, R.style.Theme))).setTitle(R.string.select_action).setItems(stringArrayId, new BlockItemActionListener(this, position)).setNegativeButton(android.R.string.cancel, new NoopCancelListener(this)).show();
    }
}
