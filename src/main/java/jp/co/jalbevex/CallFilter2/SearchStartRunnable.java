/*
 * Runs on the worker thread and only posts SearchDoneRunnable to the list's handler, so the search
 * itself runs on the UI thread.
 */
package jp.co.jalbevex.CallFilter2;

final class SearchStartRunnable implements Runnable {

    final SearchClickListener3 parent;
    SearchStartRunnable(SearchClickListener3 listener)
    {
        parent = listener;
    }

    public final void run()
    {
        parent.list.handler.post(new SearchDoneRunnable(this));
    }
}
