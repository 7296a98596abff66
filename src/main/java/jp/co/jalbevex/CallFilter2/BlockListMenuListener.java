package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;
import android.content.Intent;

//メニューのクリック処理
final class BlockListMenuListener implements DialogInterface.OnClickListener  {
    final BlockList list;
    
    BlockListMenuListener(BlockList list)
    {
        this.list = list;
    }
    /**
     * Menu items in order: contacts picker, call log picker, dialog 3, dialog 1, and the not-in-contacts
     * rule followed by a reload.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
    	Intent intent;
        switch (which)
        {
        case 0:
        	intent = new Intent(list.getApplicationContext(), ContactsList.class);
            // The "serchType" key is spelled as the receiving activities read it; changing it
            // breaks the lookup.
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
        case 4:
            // Reloads after adding so the visible list shows the new rule.
            BlockList.addNotInContacts(list);
            BlockList.refreshList(list);
            break;

        default:
            break;
        }
    }
}
