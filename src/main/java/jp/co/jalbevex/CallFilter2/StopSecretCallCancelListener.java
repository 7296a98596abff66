/*
 * No button of the secret call confirmation. It does nothing, and the checkbox stays unchanged
 * because the toggle listener already rejected the change.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class StopSecretCallCancelListener implements DialogInterface.OnClickListener {

    final SecretCallToggleListener parent;

    StopSecretCallCancelListener(final SecretCallToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // 何もしない
    }
}
