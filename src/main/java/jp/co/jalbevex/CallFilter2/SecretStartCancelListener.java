/*
 * Cancel handler for the start-secret-dial confirmation; it does nothing, so the press just
 * dismisses the dialog.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class SecretStartCancelListener implements DialogInterface.OnClickListener {

    final SecretStartClickListener parent;

    SecretStartCancelListener(final SecretStartClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // none
    }
}
