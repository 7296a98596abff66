/*
 * Toggles the selection of a tapped call-log row. pos indexes the same list.entries that the
 * adapter draws from, and notifyDataSetChanged redraws the row's checkbox with the new state.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;
import android.widget.AdapterView;

// on a press, toggle the selection
final class CheckToggleListener implements AdapterView.OnItemClickListener {
    final CalllogList list;
    CheckToggleListener(CalllogList list) {
    	this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View view, int pos, long id) {
        CallLogEntry entry = list.entries.get(pos);

        entry.checked = !entry.checked;
        list.adapter.notifyDataSetChanged();
    }
}
