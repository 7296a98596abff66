/*
 * Turns every checked call-log entry into a block rule, then closes the picker.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;
import android.widget.Toast;

// button saves all checked calls to the database
final class SaveSelectedListener implements View.OnClickListener {
    final CalllogList list;
    SaveSelectedListener(CalllogList list) {
    	this.list = list;
    }

	@Override
    public final void onClick(View v) {
        for (CallLogEntry entry : list.entries) {
            if (entry.checked == true) {
                // Each rule uses the list's searchType as its match mode. A return value of 2
                // shows the "already exists" toast, and the loop continues with the remaining
                // entries.
                if (CallFilterDatabase.getInstance(list).saveBlockEntry(new BlockRule(entry.number,
                						entry.name, list.searchType)) == 2) {
                    Toast.makeText(list.getApplicationContext(), R.string.toast_number_already_exists, Toast.LENGTH_SHORT).show();
                }
            }
        }
        list.finish();
    }
}
