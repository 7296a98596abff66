/*
 * Loads the call log on a worker thread, filtered by the search box text, and posts the result to
 * the UI handler as a SearchResultRunnable.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.EditText;

import java.util.List;

final class SearchRunnable implements Runnable {
    final SearchClickListener parent;
	SearchRunnable(SearchClickListener parent) {
		this.parent = parent;
	}
	@Override
	public final void run() {
		EditText searchEdit;
		List<CallLogEntry> entries;

		searchEdit = (EditText)parent.list.findViewById(R.id.searchEdit);

		// Empty search text passes a null filter, which loads all entries.
		if (searchEdit.getText().length() > 0) {
			entries = CalllogList.loadCallLog(parent.list, searchEdit.getText().toString(), null);
		}
		else {
			entries = CalllogList.loadCallLog(parent.list, null, null);
		}

		parent.list.uiHandler.post(new SearchResultRunnable(this, entries));
	}
}
