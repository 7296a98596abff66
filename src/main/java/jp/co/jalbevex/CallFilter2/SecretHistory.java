/*
 * Reuses BlockHistory's screen on the secret log: each hook it overrides reads, deletes or clears
 * secret_log rows, and while the screen is in the foreground a broadcast receiver keeps the list
 * current.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.IntentFilter;
import android.database.Cursor;

/**
 * BlockHistory on the secret log. While shown it reloads when a sent secret SMS is logged.
 */
public class SecretHistory extends BlockHistory {

    // 履歴のリロードのためのレシーバー
    private final HistoryRefreshReceiver refreshReceiver = new HistoryRefreshReceiver(this);

    @Override
    protected void clearHistory() {
        CallFilterDatabase helper = CallFilterDatabase.getInstance(this);
        helper.clearSecretLog();
    }

    @Override
    protected void deleteEntry(int id) {
        CallFilterDatabase helper = CallFilterDatabase.getInstance(this);
        helper.deleteSecretLog(id);
    }

    @Override
    protected Cursor queryCallHistory() {
        CallFilterDatabase helper = CallFilterDatabase.getInstance(this);
        // Call type 1 selects the call rows, newest id first.
        Cursor cursor = helper.querySecretLog(1, "_id DESC");
        return cursor;
    }

    @Override
    protected Cursor querySmsHistory() {
        CallFilterDatabase helper = CallFilterDatabase.getInstance(this);
        // Type 2 selects the SMS rows in the same order.
        Cursor cursor = helper.querySecretLog(2, "_id DESC");
        return cursor;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SecretSentSmsReceiver sends this after logging a sent secret SMS.
        registerReceiver(refreshReceiver,
                new IntentFilter("jp.co.jalbevex.CallFilter2.ACTION_NOTIFY_UPDATE"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume; unregistering a receiver that is not
        // registered throws, so the two calls must stay balanced.
        unregisterReceiver(refreshReceiver);
    }
}
