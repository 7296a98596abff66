/*
 * Close button of the follow-up dialog about stopping secret call. It does nothing beyond the
 * dialog dismissing itself.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class StopSecretCallCloseListener implements DialogInterface.OnClickListener {

    final StopSecretCallConfirmListener parent;

    StopSecretCallCloseListener(final StopSecretCallConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // 何もしない
    }
}
