/*
 * Dialog button handler that does nothing, so pressing its button only closes the dialog through
 * the platform's usual dismissal.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    final Settings settings;

    DialogDismissListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int whichButton) {
        // None.
    }
}
