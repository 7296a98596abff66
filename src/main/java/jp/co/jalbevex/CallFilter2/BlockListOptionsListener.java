/*
 * Handles the block-list options menu by index. Items 0 and 1 open ContactsList and CalllogList,
 * both with "serchType" 0. Items 2 and 3 show the list's managed dialogs 3 and 1. Item 4 adds the
 * not-in-contacts rule and then refreshes the list. Any other index does nothing.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.content.Intent;

//メニューのクリック処理
final class BlockListOptionsListener implements DialogInterface.OnClickListener  {
    final BlockList list;
    
    BlockListOptionsListener(BlockList list)
    {
        this.list = list;
    }
    public final void onClick(DialogInterface dialog, int which)
    {
    	Intent intent;
        switch (which)
        {
        case 0:
        	intent = new Intent(list.getApplicationContext(), ContactsList.class);
            // The extra key is spelled "serchType", and the opened activity can only read it under
            // that exact key.
            intent.putExtra("serchType", 0);
            list.startActivity(intent);
            break;

        case 1:
        	intent = new Intent(list.getApplicationContext(), CalllogList.class);
            intent.putExtra("serchType", 0);
            list.startActivity(intent);
            break;
        case 2:

            list.showDialog(3);
            break;

        case 3:
            list.showDialog(1);
            break;
        // The refresh runs after the add so the visible list includes the new rule.
        case 4:
            BlockList.addNotInContacts(list);
            BlockList.refreshList(list);
            break;

        default:
            break;
        }
    }
}
