/*
 * Runs on the UI thread through the list's handler. It searches with the text of the searchEdit
 * field and a null sort order, then re-enables the search button and hides the spinner. If the
 * field is missing, no search runs, but the button and spinner are still restored.
 */
package jp.co.jalbevex.CallFilter2;

import android.widget.EditText;

final class SearchDoneRunnable implements Runnable {
	final SearchStartRunnable parent;

    SearchDoneRunnable(SearchStartRunnable searchStartRunnable)
    {
        parent = searchStartRunnable;
    }

    public final void run()
    {
        EditText editText = (EditText)parent.parent.list.findViewById(R.id.searchEdit);
        if (editText != null)
        {
            parent.parent.list.search(editText.getText().toString(), null);
        }
        parent.parent.list.searchButton.setClickable(true);
        parent.parent.list.setProgressBarIndeterminateVisibility(false);
    }
}
