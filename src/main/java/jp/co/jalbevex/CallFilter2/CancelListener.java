/*
 * Closes the call-log picker without saving any selection.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

// button to cancel editing
final class CancelListener implements View.OnClickListener {
    final CalllogList list;
    CancelListener(CalllogList list) {
    	this.list = list;
    }

	@Override
    public final void onClick(View v) {
        list.finish();
    }
}
