/*
 * Loads block history off the UI thread with BlockHistory.loadHistory. On the UI thread it then
 * attaches one adapter for calls and one for SMS, each built over the history's item list. The
 * history activity also serves as each adapter's Context.
 */
package jp.co.jalbevex.CallFilter2;

import android.os.AsyncTask;

final class BlockHistoryLoadTask extends AsyncTask {
    final BlockHistory history;

    protected final void onPreExecute()
    {
    }

    protected final Object doInBackground(Object params[])
    {
        history.loadHistory();
        return null;
    }

    protected final void onPostExecute(Object obj)
    {
        // The adapters are created only after loading finishes, so they wrap the filled lists.
        BlockHistoryCallAdapter callAdapter = new BlockHistoryCallAdapter(history, history, history.callHistoryItems);
        history.callHistoryList.setAdapter(callAdapter);
        BlockHistorySmsAdapter smsAdapter = new BlockHistorySmsAdapter(history, history, history.smsHistoryItems);
        history.smsHistoryList.setAdapter(smsAdapter);
    }

    BlockHistoryLoadTask(BlockHistory history)
    {
        this.history = history;
    }
}
