/*
 * Search button handler. It disables the button, shows the title-bar progress spinner, creates a
 * Handler on the UI thread and starts a thread whose SearchStartRunnable posts the search back
 * through that handler.
 */
package jp.co.jalbevex.CallFilter2;

import android.os.Handler;
import android.view.View;

// 検索ボタンのクリックリスナ
final class SearchClickListener3 implements View.OnClickListener {
    final BlockList list;

    SearchClickListener3(BlockList list)
    {
        this.list = list;
    }

    public final void onClick(View v)
    {
    	v.setClickable(false);
        list.setProgressBarIndeterminateVisibility(true);
        // Created here because this code runs on the UI thread, so anything posted to this Handler
        // runs there too.
        list.handler = new Handler();
        (new Thread(new SearchStartRunnable(this))).start();
    }
}
