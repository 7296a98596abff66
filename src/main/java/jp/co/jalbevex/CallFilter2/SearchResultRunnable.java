/*
 * Runs on the UI thread after a search. It swaps the adapter's entries for the results, re-enables
 * the search button and dismisses the progress dialog 0 that SearchClickListener showed.
 */
package jp.co.jalbevex.CallFilter2;

import java.util.List;

final class SearchResultRunnable implements Runnable {
	final SearchRunnable parent;
	private final List<CallLogEntry> entries;
	SearchResultRunnable(SearchRunnable parent, List<CallLogEntry> entries) {
		this.parent = parent;
		this.entries = entries;
	}

	@Override
	public final void run() {
		parent.parent.list.adapter.replaceItems(entries);
		parent.parent.list.searchButton.setClickable(true);
		parent.parent.list.dismissDialog(0);
	}
}
