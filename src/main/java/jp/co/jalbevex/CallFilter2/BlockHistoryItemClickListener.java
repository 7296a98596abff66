/*
 * Opens the context menu of a tapped block history row by handing the row's view to
 * BlockHistory.openContextMenu. Position and id play no part.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;
import android.widget.AdapterView;

/**
 * 履歴項目がシングルタップされた時に実行されるリスナ
 *
 */
final class BlockHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final BlockHistory history;

    BlockHistoryItemClickListener(final BlockHistory history) {
        this.history = history;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        this.history.openContextMenu(view);
    }
}
