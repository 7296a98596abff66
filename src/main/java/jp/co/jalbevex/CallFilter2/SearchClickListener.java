/*
 * Starts a call-log search: the button is disabled and progress dialog 0 is shown before a worker
 * thread runs SearchRunnable. SearchResultRunnable later undoes both steps.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;

// search shows sub-set of entries matching search text
final class SearchClickListener implements View.OnClickListener {
    final CalllogList list;
    SearchClickListener(CalllogList list) {
    	this.list = list;
    }

    @Override
    public final void onClick(View v) {
		v.setClickable(false);
		list.showDialog(0);

		new Thread(new SearchRunnable(this)).start();
    }
}
