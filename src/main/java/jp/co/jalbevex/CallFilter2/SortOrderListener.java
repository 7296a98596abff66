/*
 * Reloads the call log in the sort order picked in a dialog and hands the result to the adapter.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

import java.util.List;

// sort list entries by name or date
final class SortOrderListener implements DialogInterface.OnClickListener {
    final CalllogList list;
    SortOrderListener(CalllogList list) {
    	this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index 1 sorts by name ascending and 2 by name descending; 0 and any other index sort by
        // date, newest first.
        String order = "date DESC";

        if (which == 1) {
            order = "name";
        }
        else if (which == 2) {
            order = "name DESC";
        }

        // The reload passes no search filter, so an earlier search subset is replaced by the whole
        // log in the new order.
        List<CallLogEntry> queryResult = CalllogList.loadCallLog(list, null, order);
        list.adapter.replaceItems(queryResult);
    }
}
