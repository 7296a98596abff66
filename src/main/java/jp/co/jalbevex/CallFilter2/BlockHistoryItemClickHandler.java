/*
 * Opens the context menu of a block history row on a single tap by passing the tapped view to
 * BlockHistory.openContextMenu. Position and id are ignored.
 */
package jp.co.jalbevex.CallFilter2;

import android.view.View;
import android.widget.AdapterView;

/**
 * 履歴項目がシングルタップされた時に実行されるリスナ
 */
final class BlockHistoryItemClickHandler implements AdapterView.OnItemClickListener {

    final BlockHistory history;

    BlockHistoryItemClickHandler(final BlockHistory history) {
        this.history = history;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        this.history.openContextMenu(view);
    }
}
